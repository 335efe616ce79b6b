/*
 * Treats any socket error as a closed socket: the exception is ignored and the channel's
 * socket-closed handling runs.
 */
package unnamed;

class ConnectErrorHandler implements ErrorCallback {

    final ChannelConnectHandler channelHandler;

    ConnectErrorHandler(ChannelConnectHandler channelHandler) {

        this.channelHandler = channelHandler;

    }

    @Override
    public void onError(Exception error) {
        channelHandler.channel.handleSocketClosed();
    }

}
