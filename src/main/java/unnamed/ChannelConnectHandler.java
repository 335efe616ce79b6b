/*
 * Handles the result of opening a channel socket. A failure goes to the channel's error handling.
 * On success the socket is stored on the channel and given error, text-message and response
 * listeners that all lead back to that channel.
 */
package unnamed;

import android.util.Log;

class ChannelConnectHandler implements ConnectCallback {

    final ResultCallback callback;
    final String channelName;
    final Channel channel;

    ChannelConnectHandler(Channel channelInstance, final String channel, final ResultCallback callback) {
        this.channel = channelInstance;
        this.channelName = channel;
        this.callback = callback;
    }

    @Override
    public void onConnectCompleted(Exception ex, ChannelSocket socket) {

        if (channel.isDebug()) {
            Log.d("Channel", "Connect completed socket " + socket);
        }

        // A missing socket is reported as a failure whatever ex holds, and nothing is stored on
        // the channel.
        if (socket == null) {
            channel.handleError(channelName, ChannelError.fromMessage("Connect failed"));
            return;
        }

        // socket is the open web socket
        channel.socket = socket;

        // Report connect error
        if (ex != null) {
            // The socket was already stored above, so it stays on the channel even when this error
            // is reported.
            channel.handleError(channelName, ChannelError.fromException(ex));
            return;
        }

        socket.setErrorCallback(new ConnectErrorHandler(this));
        socket.setStringCallback(new ChannelMessageHandler(this));
        socket.setResponseCallback(new ChannelResponseHandler(this));

    }

}
