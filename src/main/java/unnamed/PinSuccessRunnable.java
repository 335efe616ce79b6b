/*
 * Runs on the main-looper handler once the TV has shown the PIN, then starts a new pairing with
 * the session's stored host IP and FOX mode.
 */
package unnamed;

import android.util.Log;

class PinSuccessRunnable implements Runnable {

    final PinCallback owner;

    PinSuccessRunnable(PinCallback owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        Log.i(PairingSession.TAG, "InnerPinCallback:onSuccess");

        ErrorReporter.log(PairingSession.TAG + "/InnerPinCallback:onSuccess");

        owner.session.startNewPairing(owner.session.hostIp, owner.foxMode);
    }
}
