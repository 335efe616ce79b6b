/*
 * Handles a failed pairing or session start on the main looper. It either ends the session with a
 * status or, for a rejected PIN, asks the TV to show the PIN again.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Log;

class SecurePairingFailRunnable implements Runnable {

    final SecurePairingCallback owner;
    boolean foxMode = false;
    final PairingState failure;

    SecurePairingFailRunnable(SecurePairingCallback owner, PairingState failure, Boolean isFOX) {
        this.owner = owner;
        this.failure = failure;
        this.foxMode = isFOX;
    }

    @Override
    public void run() {
        Log.i(owner.tag, "InnerSecurePairingCallback:onFail: " + failure);
        ErrorReporter.log(owner.tag + "/InnerSecurePairingCallback:onFail: " + failure);

        switch (failure) {
            case SERVER_NOTSTARTED:
                owner.pairingSession.endPairing(PairingStatus.SERVER_NOTSTARTED);
                break;
            case NOT_PAIRED:
                // The cancel flag is checked before counting, so a cancelled session ends as
                // CANCELED without using up a try.
                if (owner.pairingSession.cancelled) {
                    owner.pairingSession.endPairing(PairingStatus.CANCELED);
                } else if (owner.pairingSession.tryCount.incrementAndGet() == 5) {
                    owner.pairingSession.endPairing(PairingStatus.PAIRING_MAX_TRY_COUNT);
                } else {
                    // The new PinCallback restarts the chain through PinSuccessRunnable with the
                    // same FOX mode.
                    AsyncTask.execute(new ShowPinTask(owner.pairingSession.hostIp, owner.pairingSession.httpClient, new PinCallback(owner.pairingSession, foxMode), false));
                }
                break;
            case OTHER:
                owner.pairingSession.endPairing(PairingStatus.PAIRING_UNKNOWN_ERROR);
                break;
            default:
                Log.w(owner.tag, "InnerSecurePairingCallback. Unhandled case:" + failure.toString());
                ErrorReporter.log(owner.tag + "/InnerSecurePairingCallback. Unhandled case:" + failure.toString());

                owner.pairingSession.endPairing(PairingStatus.UNKNOWN);
                break;
        }
    }
}
