/*
 * Four pairing states, used as plain constants.
 */
package unnamed;

public enum PairingState {
    NOT_PAIRED,
    OTHER,
    RUNNING,
    SERVER_NOTSTARTED
}
