/*
 * Holds the futures of one pairing run so it can be cancelled: the pairing steps, and the response
 * handler that waits on them and notifies the listener.
 */
package unnamed;

import java.util.concurrent.Future;

public final class PairingSession2 {

    private final String ipAddress;
    private final String pinCode;

    private final Future<?> timeoutFuture;
    private final Future<PairingStepResponse> pairingFuture;

    PairingSession2(String ipAddress, String pinCode, Future<PairingStepResponse> pairingFuture, Future<?> timeoutFuture) {
        this.ipAddress = ipAddress;
        this.pinCode = pinCode;
        this.pairingFuture = pairingFuture;
        this.timeoutFuture = timeoutFuture;

    }

    public void  cancel() {
        pairingFuture.cancel(true);
        timeoutFuture.cancel(true);
    }


}
