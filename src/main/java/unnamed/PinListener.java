package unnamed;

/**
 * Notifies about changes in pin page visibility
 */
public interface PinListener {

    void onSuccess();

    void onFail(PairingState pairingError);

}
