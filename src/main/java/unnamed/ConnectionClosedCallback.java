/*
 * Deprecated listener interface with one close notification that takes no arguments.
 */
package unnamed;

@Deprecated
public interface ConnectionClosedCallback {
    void onClosed();
}
