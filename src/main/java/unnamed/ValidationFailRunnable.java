/*
 * Handles a rejected stored PairingInfo on the main looper. A server that has not started ends the
 * session, and any other reason falls back to asking the TV to show a fresh PIN.
 */
package unnamed;

import android.os.AsyncTask;
import android.util.Log;

class ValidationFailRunnable implements Runnable {
    final ValidationCallback owner;
    final PairingState failure;
    private Boolean foxMode;

    ValidationFailRunnable(ValidationCallback owner, PairingState failure, boolean isFox) {
        this.owner = owner;
        this.failure = failure;
        this.foxMode = isFox;
    }

    public void run() {
        Log.i(PairingSession.TAG, "ValidationSecurePairingCallback:onFail: " + failure.toString());
        ErrorReporter.log(PairingSession.TAG + "/ValidationSecurePairingCallback:onFail: " + failure.toString());


        switch (failure) {
            case SERVER_NOTSTARTED:
                owner.pairingSession.endPairing(PairingStatus.SERVER_NOTSTARTED);
                break;
            // A new ShowPinTask with a fresh PinCallback starts, so the user pairs by PIN as if no
            // info were stored; tryCount is left unchanged.
            default:
                Log.i(PairingSession.TAG, "Pin is not up to date");
                ErrorReporter.log(PairingSession.TAG + "/Pin is not up to date");

                AsyncTask.execute(new ShowPinTask(owner.pairingSession.hostIp, owner.pairingSession.httpClient,
                        new PinCallback(owner.pairingSession, foxMode)));
                break;
        }
    }
}
