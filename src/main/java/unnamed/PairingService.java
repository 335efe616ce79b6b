package unnamed;

/**
 * Both methods return at once; the result reaches the listener asynchronously.
 */
public interface PairingService {

    /**
     * Starts pairing process without a PIN code.
     */
    PairingSession2 startPairing(String ip, HostType pairingType, PairingListener2 listener);

    /**
     * Starts secure session with the given PIN code.
     */
    PairingSession2 startSession(String ipAddress, HostType pairingType, String pin, PairingListener2 listener);


}
