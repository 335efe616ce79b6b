/*
 * Runnable that gives the generator's current value to the channel's sent-message listener, if one
 * is set when it runs.
 */
package unnamed;

class ConnectedNotifyRunnable implements Runnable {

    final Channel channel;

    ConnectedNotifyRunnable(Channel channel) {

        this.channel = channel;


    }

    public void run() {

        if (channel.messageSentCallback != null)
            channel.messageSentCallback.onSent(channel.idGenerator.current());

    }

}
