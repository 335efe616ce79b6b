/*
 * Runnable that hands one stored message to the channel's message listener, which is read at run
 * time and skipped when null.
 */
package unnamed;

class MessageNotifyRunnable implements Runnable {

    final Channel channel;
    final ChannelMessage message;

    MessageNotifyRunnable(Channel channel, ChannelMessage message) {

        this.channel = channel;
        this.message = message;


    }

    public void run() {

        if (channel.messageCallback != null)
            channel.messageCallback.onMessage(message);

    }

}
