/*
 * Runnable that reports one stored message to the channel's failed-message listener, which is
 * looked up when it runs and skipped if null.
 */
package unnamed;

class MessageDeliveryRunnable implements Runnable {

    final Channel channel;
    final ChannelMessage message;

    MessageDeliveryRunnable(Channel channel, ChannelMessage message) {

        this.channel = channel;
        this.message = message;


    }

    public void run() {

        if (channel.messageFailedCallback != null)
            channel.messageFailedCallback.onFailed(message);

    }

}
