/*
 * Receives the outcome of a pairing step as a variable-length argument list.
 */
package unnamed;

public interface PairingListener {
    void onComplete(Object... data);
}
