package unnamed;

import java.util.Map;

/**
 * Turns the JSON object of an HTTP reply, parsed into a map, into the caller's result.
 */
public interface MapParser {
    Object parse(Map data);
}
