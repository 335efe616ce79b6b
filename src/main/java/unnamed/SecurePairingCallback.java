/*
 * Receives results of a pairing or session start and hands them to the session's main-looper
 * handler, tagged with what 100500 so that cancelPairing can drop pending ones. Failures go to
 * SecurePairingFailRunnable with the FOX mode kept for a retry.
 */
package unnamed;

import android.os.Message;
import android.util.Log;

import com.samsung.smartview.service.pairing.SecurePairingSessionInfo;

final class SecurePairingCallback implements PairingListener2 {

    final PairingSession pairingSession;
    final String tag;
    private boolean foxMode = false;

    SecurePairingCallback(PairingSession pairingSession, boolean isFOX) {
        this.pairingSession = pairingSession;
        tag = SecurePairingCallback.class.getSimpleName();
        this.foxMode = isFOX;
    }

    @Override
    public void onFail(PairingState reason) {
        Log.i(tag, "onFail " + reason);

        ErrorReporter.log(tag + "/onFail " + reason);


        Message message = Message.obtain(pairingSession.handler, new SecurePairingFailRunnable(this, reason, foxMode));
        message.what = 100500;
        message.sendToTarget();
    }

    @Override
    public void onSuccess(SecurePairingSessionInfo info) {
        Log.i(tag, "onSuccess " + info);
        ErrorReporter.log(tag + "/onSuccess " + info);
        // A null info means the PIN is still needed. The listener gets SHOW_PIN_CODE with the
        // current try count, called directly on this callback's thread rather than through the
        // handler.
        if (info == null) {// no session info yet, ask for the PIN
            pairingSession.listener.onComplete(PairingStatus.SHOW_PIN_CODE, pairingSession.tryCount.get());
        } else {
            Message message = Message.obtain(pairingSession.handler, new SecurePairingSuccessRunnable(this, info));
            message.what = 100500;
            message.sendToTarget();

            Log.i(tag, "onSuccess");
            ErrorReporter.log(tag + "/onSuccess");
        }
    }
}
