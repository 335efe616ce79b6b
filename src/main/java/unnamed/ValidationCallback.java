/*
 * Receives the result of checking a stored PairingInfo and, except in auto-connect failure, posts
 * the outcome to the session's main-looper handler.
 */
package unnamed;

import android.os.Message;
import android.util.Log;

import com.samsung.smartview.service.pairing.SecurePairingSessionInfo;

final class ValidationCallback implements PairingListener2 {
    final PairingSession pairingSession;
    private boolean foxMode = false;

    public ValidationCallback(PairingSession session, boolean isFox) {
        this.pairingSession = session;
        this.foxMode = isFox;
    }

    @Override
    public void onFail(PairingState reason) {
        // With auto-connect no PIN prompt is offered. The session ends at once, on this callback's
        // thread, with AUTOCONNECT_NOT_SUCCESS, which still triggers HidePinTask.
        if (pairingSession.autoConnect) {
            pairingSession.endPairing(PairingStatus.AUTOCONNECT_NOT_SUCCESS);
        } else {
            Message message = Message.obtain(pairingSession.handler, new ValidationFailRunnable(this, reason,foxMode));
            pairingSession.pinValidating = false;
            message.what = 100500;
            message.sendToTarget();
        }
    }

    @Override
    public void onSuccess(SecurePairingSessionInfo pairingInfo) {
        Log.i(PairingSession.TAG, "Pin is up to date");
        ErrorReporter.log(PairingSession.TAG + "/Pin is up to date");
        // Cleared before posting, so pinValidating is already false when ValidationSuccessRunnable
        // runs.
        pairingSession.pinValidating = false;
        Message message = Message.obtain(pairingSession.handler, new ValidationSuccessRunnable(this, pairingInfo));
        message.what = 100500;
        message.sendToTarget();
    }
}
