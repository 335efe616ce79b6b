/*
 * One queued send for NewRemote. The sleep after sending holds the single worker thread, so the
 * next message waits about delay ms.
 */
package unnamed;

class SendTask implements Runnable {

    final NewRemote owner;

    final RemoteMessage2 message;

    final int delay;

    SendTask(NewRemote owner, RemoteMessage2 message, int delay) {
        this.owner = owner;
        this.message = message;
        this.delay = delay;
    }

    @Override
    public void run() {
        if (owner.service != null) {
            owner.service.sendMessage(message);
            try {
                Thread.sleep(delay);
            } catch (InterruptedException e) {
                e.getMessage();
            }
        }
    }
}
