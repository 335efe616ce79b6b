/*
 * Statuses passed as the first argument of PairingListener.onComplete by the pairing session and
 * its callbacks.
 */
package unnamed;

public enum PairingStatus {
    AUTOCONNECT_NOT_SUCCESS,
    CANCELED,
    PAIRING_MAX_TRY_COUNT,
    PAIRING_RUNNING_ERROR,
    PAIRING_TIMEOUT,
    PAIRING_UNKNOWN_ERROR,
    SERVER_NOTSTARTED,
    SHOW_PIN_CODE,
    SUCCESS,
    TRY_AGAIN,
    UNAVAILABLE,
    UNKNOWN,
    NOT_PAIRED
}
