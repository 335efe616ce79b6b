/*
 * Outcomes that pairing steps report through PairingStepResponse.
 */
package unnamed;

public enum PairingStepStatus {
    CONNECTION_FAIL,
    HTTP_FAIL,
    LIBRARY_FAIL,
    SESSION_FAIL,
    SUCCESS;

}
