/*
 * Runs on the session's main-looper handler after the TV reports that showing the PIN failed, and
 * maps the failure to a final pairing status through endPairing.
 */
package unnamed;

import android.util.Log;

class PinFailRunnable implements Runnable {

    final PinCallback owner;
    final PairingState failure;

    PinFailRunnable(PinCallback owner, PairingState failure) {
        this.owner = owner;
        this.failure = failure;
    }

    public void run() {
        // This check comes first because switching on a null enum throws NullPointerException.
        if (failure == null) {
            Log.i(PairingSession.TAG, "InnerPinCallback:onFail: This shouldn't happen.");
            ErrorReporter.log(PairingSession.TAG + "/InnerPinCallback:onFail: This shouldn't happen.");

            owner.session.endPairing(PairingStatus.PAIRING_UNKNOWN_ERROR);
            return;
        }

        Log.i(PairingSession.TAG, "InnerPinCallback:onFail: " + failure);
        ErrorReporter.log(PairingSession.TAG + "/InnerPinCallback:onFail: " + failure);

        switch (failure) {
            case SERVER_NOTSTARTED:
                owner.session.endPairing(PairingStatus.SERVER_NOTSTARTED);
                break;
            // RUNNING maps to PAIRING_RUNNING_ERROR, the one status for which endPairing skips
            // HidePinTask.
            case RUNNING:
                owner.session.endPairing(PairingStatus.PAIRING_RUNNING_ERROR);
                break;
            case OTHER:
                owner.session.endPairing(PairingStatus.UNAVAILABLE);
                break;
            default:
                Log.w(PairingSession.TAG, "InnerPinCallback Unhandled case: " + failure.toString());
                ErrorReporter.log(PairingSession.TAG + "/InnerPinCallback Unhandled case: " + failure.toString());

                owner.session.endPairing(PairingStatus.PAIRING_UNKNOWN_ERROR);
                break;
        }
    }
}
