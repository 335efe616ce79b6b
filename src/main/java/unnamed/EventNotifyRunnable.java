/*
 * Runnable that broadcasts one stored message to the channel's broadcast listener, which is looked
 * up when it runs and skipped if null.
 */
package unnamed;

class EventNotifyRunnable implements Runnable {

    final Channel channel;
    final ChannelMessage message;

    EventNotifyRunnable(Channel channel, ChannelMessage message) {

        this.channel = channel;
        this.message = message;


    }

    public void run() {

        if (channel.messageBroadcastCallback != null)
            channel.messageBroadcastCallback.onBroadcast(message);

    }

}
