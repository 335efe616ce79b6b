/*
 * Runnable that delivers one stored ChannelError to the result callback it was built with, and
 * does nothing when that callback is null.
 */
package unnamed;

class ErrorDeliveryRunnable implements Runnable {

    final Channel channel;
    final ResultCallback callback;
    final ChannelError error;

    ErrorDeliveryRunnable(Channel channel, ResultCallback callback, ChannelError error) {

        this.channel = channel;
        this.callback = callback;
        this.error = error;


    }

    public void run() {

        if (callback != null)
            callback.onError(error);

    }

}
