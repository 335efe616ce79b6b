/*
 * Runnable that reports success to a given result callback with the channel generator's current
 * value, and does nothing when the callback is null.
 */
package unnamed;

class SuccessNotifyRunnable implements Runnable {

    final Channel channel;
    final ResultCallback callback;

    SuccessNotifyRunnable(Channel channel, ResultCallback callback) {

        this.channel = channel;
        this.callback = callback;


    }

    public void run() {

        if (callback != null)
            callback.onSuccess(channel.idGenerator.current());

    }

}
