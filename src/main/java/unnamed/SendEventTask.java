/*
 * One queued send for SmartViewRemote. It reads owner.remote when it runs, so the message is
 * dropped if the service is unbound then. After sending it sleeps, so the next queued message
 * waits.
 */
package unnamed;

import android.util.Log;

class SendEventTask implements Runnable {

    final SmartViewRemote owner;

    final RemoteMessage2 message;

    final int delay;

    SendEventTask(SmartViewRemote owner, RemoteMessage2 message, int delay) {
        this.owner = owner;
        this.message = message;
        this.delay = delay;
    }

    @Override
    public void run() {
        Log.i(SmartViewRemote.TAG, "run");
        if (owner.remote != null) {
            owner.remote.sendMessage(message);
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                e.getMessage();
            }
        }
        Log.i(SmartViewRemote.TAG, "run");
    }
}
