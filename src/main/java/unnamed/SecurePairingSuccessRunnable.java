/*
 * Finishes a successful secure pairing on the main looper by recording the resulting PairingInfo
 * and then ending the session with SUCCESS.
 */
package unnamed;

import android.util.Log;

import com.samsung.smartview.service.pairing.PairingInfo;
import com.samsung.smartview.service.pairing.SecurePairingSessionInfo;

class SecurePairingSuccessRunnable implements Runnable {
    
    final SecurePairingCallback owner;
    final SecurePairingSessionInfo info;

    SecurePairingSuccessRunnable(SecurePairingCallback owner, SecurePairingSessionInfo info) {
        this.owner = owner;
        this.info = info;
    }

    public void run() {
        Log.i(owner.tag, "InnerSecurePairingCallback:onSuccess");

        ErrorReporter.log(owner.tag + "/InnerSecurePairingCallback:onSuccess");

        // This must be set before endPairing, which passes session.pairingInfo to the listener as
        // the second argument. The session key is the one last given to the session.
        owner.pairingSession.pairingInfo = new PairingInfo(owner.pairingSession.hostUdn, owner.pairingSession.sessionKey , info);
        owner.pairingSession.endPairing(PairingStatus.SUCCESS);
    }
}
