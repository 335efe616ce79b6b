/*
 * Runnable that passes one stored error to the channel's error listener, which is looked up at run
 * time and skipped if null.
 */
package unnamed;

class ErrorNotifyRunnable implements Runnable {

    final Channel channel;
    final ChannelError error;

    ErrorNotifyRunnable(Channel channel, ChannelError error) {

        this.channel = channel;
        this.error = error;


    }

    public void run() {

        if (channel.errorCallback != null)
            channel.errorCallback.onError(error);

    }

}
