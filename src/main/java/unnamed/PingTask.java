/*
 * Runnable scheduled by the ping timer, where each run performs one liveness check.
 */
package unnamed;

class PingTask implements Runnable {

    final PingTimer pingTimer;

    PingTask(PingTimer pingTimer) {
        this.pingTimer = pingTimer;
    }

    @Override
    public void run() {
        pingTimer.checkPing();
    }

}
