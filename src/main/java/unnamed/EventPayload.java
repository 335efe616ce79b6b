package unnamed;

import java.util.Arrays;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * The data of an event frame (type 5): {"name": event, "args": [...]}. Arguments are JSON objects,
 * strings or numbers as org.json reads them.
 */
public class EventPayload {

    private final String name;
    private final Object[] args;

    public EventPayload(String name, Object[] args) {
        this.name = name;
        this.args = args == null ? new Object[0] : args;
    }

    /**
     * Parses the frame data. A missing "args" gives no arguments; a single non-array value gives
     * one argument.
     */
    public EventPayload(String json) throws JSONException {
        JSONObject object = new JSONObject(json);
        this.name = object.getString("name");
        Object value = object.opt("args");
        if (value instanceof JSONArray) {
            JSONArray array = (JSONArray) value;
            this.args = new Object[array.length()];
            for (int i = 0; i < args.length; i++) {
                args[i] = array.get(i);
            }
        } else {
            this.args = value == null ? new Object[0] : new Object[]{value};
        }
    }

    public String getName() {
        return name;
    }

    public Object[] getArgs() {
        return args;
    }

    @Override
    public String toString() {
        try {
            return new JSONObject().put("name", name).put("args", new JSONArray(Arrays.asList(args))).toString();
        } catch (JSONException e) {
            throw new RuntimeException(e);
        }
    }
}
