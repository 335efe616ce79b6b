/*
 * Body of the controller's background thread, which sends queued commands to the TV in order
 * through TvRemoconApi and pauses after each one. TvRemoteController.sendRemocon adds commands
 * under queueLock and calls notifyAll on sendLock when this thread is waiting.
 * prepareSendingThread sets running and starts the thread. The loop ends only when owner.running
 * turns false.
 */
package unnamed;

import android.util.Log;

import com.sec.android.app.qwertyremocon.rccore.TvRemoconApi;

/**
 * Sends commands of {@link RemoconCommand} type to the Smart TV.
 */
class CommandSendingRunnable implements Runnable {
    final TvRemoteController owner;

    CommandSendingRunnable(TvRemoteController owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        while (owner.running) {
            // With skipNextWait set, the thread first waits up to REMOCON_TIMEOUT (250 ms) or
            // until notified, then clears the flag so that pause happens once.
            if (owner.skipNextWait) {
                try {
                    synchronized (owner.sendLock) {
                        Log.i(owner.logTag, "SendingRunnable sleep");
                        ErrorReporter.log(owner.logTag + "/SendingRunnable sleep");
                        owner.sendLock.wait(TvRemoteController.REMOCON_TIMEOUT);
                        Log.i(owner.logTag, "SendingRunnable woke up");
                    }
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                    ErrorReporter.logException(ie);
                }
                owner.skipNextWait = false;
            }

            if (!owner.commandQueue.isEmpty()) {
                RemoconCommand cmd = null;
                synchronized (owner.queueLock) {
                    // Checked again under queueLock because the outer isEmpty runs without the
                    // lock; remove(0) takes the oldest command.
                    if (!owner.commandQueue.isEmpty()) {
                        cmd = owner.commandQueue.remove(0);
                    }
                }
                if (cmd != null) {
                    TvRemoconApi.SendRemocon(cmd.command, cmd.commandType);
                    Log.i(owner.logTag, "SendRemocon" + " :  <<<" + cmd.command + ">>>  type: "
                            + cmd.commandType);
                    ErrorReporter.log(owner.logTag + "/" + "SendRemocon" + " :  <<<" + cmd.command + ">>>  type: "
                            + cmd.commandType);

                    try {
                        // Sleeps outside both locks, so new commands can still be queued: 250 ms
                        // after most commands, 125 ms after a repeat (type 2).
                        Thread.sleep(cmd.getDelayMillis());
                    } catch (Exception e) {
                        e.printStackTrace();
                        ErrorReporter.logException(e);
                    }
                }
            } else {
                try {
                    synchronized (owner.sendLock) {
                        Log.i(owner.logTag, "SendingRunnable" + "sleep");
                        ErrorReporter.log(owner.logTag + "/SendingRunnable" + "sleep");
                        // Waits without a timeout only if the queue is still empty; sendRemocon's
                        // notifyAll on sendLock wakes it.
                        if (owner.commandQueue.isEmpty()) {
                            owner.sendLock.wait();
                        }
                        Log.i(owner.logTag, "SendingRunnable" + "woke up");
                    }
                } catch (InterruptedException ie) {
                    ie.printStackTrace();
                    ErrorReporter.logException(ie);
                }
            }
        }
    }
}
