/*
 * Completes pairing on the main looper when the stored PairingInfo is still valid, rebuilding it
 * from the host UDN, the session key and the fresh session info.
 */
package unnamed;

import android.util.Log;

import com.samsung.smartview.service.pairing.PairingInfo;
import com.samsung.smartview.service.pairing.SecurePairingSessionInfo;

class ValidationSuccessRunnable implements Runnable{

    final ValidationCallback owner;
    final SecurePairingSessionInfo info;

    ValidationSuccessRunnable(ValidationCallback owner, SecurePairingSessionInfo info) {
        this.owner = owner;
        this.info = info;
    }

    public void run() {
        Log.i(PairingSession.TAG, "ValidationSecurePairingCallback.run");

        ErrorReporter.log(PairingSession.TAG + "/ValidationSecurePairingCallback.run");

        owner.pairingSession.pairingInfo = new PairingInfo(owner.pairingSession.hostUdn, owner.pairingSession.sessionKey, info);


        // Calls the listener directly instead of endPairing, so no HidePinTask runs on this path.
        owner.pairingSession.listener.onComplete(PairingStatus.SUCCESS, owner.pairingSession.pairingInfo);

    }
}
