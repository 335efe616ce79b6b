// Part of the stand-in TV: what one of its parts printed, for tests that start the part in-process.
package tv;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Prints a part's lines (one per thing received) and keeps them, so a test can read them.
 */
public class Received {
    private final List<String> lines = new CopyOnWriteArrayList<>();

    void print(String line) {
        lines.add(line);
        System.out.println(line);
    }

    /** The lines printed so far. */
    public List<String> lines() {
        return new ArrayList<>(lines);
    }
}
