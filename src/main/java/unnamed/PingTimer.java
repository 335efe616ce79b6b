/*
 * Keeps a channel's socket alive and detects silence. Start sends two opening messages and
 * schedules a check every 5 seconds on its own thread. Each check closes the socket if nothing
 * arrived within 15 seconds, and otherwise sends a ping. Message and response handlers refresh the
 * last-received time through updateLastReceived.
 */
package unnamed;

import android.util.Log;

import java.util.Date;
import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.TimeUnit;

class PingTimer {

    private int pingTimeout;
    private long lastReceivedTime;

    private ScheduledExecutorService scheduler;
    final Channel channel;
    private final Runnable pingTask;

    private boolean running;

    private long lastPongTime;
    private long lastPingSentTime;
    private int missedPings;
    private double backoffFactor;
    private long startTime;

    public PingTimer(Channel channel) {
        this.channel = channel;
        this.pingTimeout = 15000;
        this.lastReceivedTime = 0L;
        this.scheduler = null;
        this.pingTask = new PingTask(this);
        this.running = false;
    }

    // Closes the socket if nothing was received within the timeout, otherwise sends another ping
    final void checkPing() {
        Date now = new Date();
        long currentTime = now.getTime();
        // For example, a last frame at 100000 ms gives a deadline of 115000. A check at 116000
        // closes the socket, while one at 110000 sends a ping. lastReceivedTime starts at 0, so
        // until a frame arrives every check closes the socket.
        long deadline = this.lastReceivedTime + (long)this.pingTimeout;
        if (currentTime > deadline) {
            Log.w("Channel", "Ping not received in " + this.pingTimeout + " ms");
            this.channel.socket.close();
        } else {
            this.channel.sendMessage("channel.ping", "pong", this.channel.idGenerator.current());
            lastPingSentTime = new Date().getTime();
        }

    }

    void updateLastReceived() {
        lastReceivedTime = new Date().getTime();
    }

    void start() {
        // Calling start while already running does nothing. Calling stop first shuts down any
        // leftover scheduler before a new one is created.
        if(!running) {
            stop();
            running = true;
            missedPings = 0;
            backoffFactor = 0;
            lastPongTime = 0;
            channel.sendMessage("msfVersion2", "msfVersion2", channel.idGenerator.current());
            channel.sendMessage("channel.ping", "pong", channel.idGenerator.current());

            startTime = new Date().getTime();
            lastPingSentTime = startTime;

            scheduler = Executors.newSingleThreadScheduledExecutor();
            scheduler.scheduleAtFixedRate(pingTask, 5000L, 5000L, TimeUnit.MILLISECONDS);
        }
    }

    void stop() {
        if (scheduler != null) {
            // Shutdown stops further periodic checks, but a check that is already running still
            // finishes.
            scheduler.shutdown();
            scheduler = null;
        }
        running = false;
    }


}
