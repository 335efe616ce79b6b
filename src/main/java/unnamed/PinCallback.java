/*
 * Receives the TV's answer to a show-PIN request and posts it to the session's main-looper
 * handler, carrying the FOX mode along for the next step.
 */
package unnamed;

import android.os.Message;

class PinCallback implements PinListener {
    final PairingSession session;
    Boolean foxMode = false;

    PinCallback(PairingSession session, boolean isFox) {
        this.session = session;
        this.foxMode = isFox;
    }

    @Override
    public void onSuccess() {
        Message message = Message.obtain(session.handler, new PinSuccessRunnable(this));
        // Tagged 100500 so that cancelPairing's removeMessages drops this message if it has not
        // run yet.
        message.what = 100500;
        message.sendToTarget();
    }

    @Override
    public void onFail(PairingState reason) {
        Message message = Message.obtain(session.handler, new PinFailRunnable(this, reason));
        message.what = 100500;
        message.sendToTarget();
    }
}
