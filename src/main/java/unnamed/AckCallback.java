/*
 * Lets a listener answer an event by passing back any number of values.
 */
package unnamed;

public interface AckCallback {
    void call(Object... args);
}
