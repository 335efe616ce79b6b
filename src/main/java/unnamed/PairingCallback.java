/*
 * Receives pairing events, each with any extra values as varargs.
 */
package unnamed;

public interface PairingCallback {
    public void onEvent(Object... params);
}
