/*
 * Passes each request and response pair from the socket to the channel, first recording the
 * arrival as traffic for the ping timeout.
 */
package unnamed;

class ChannelResponseHandler implements ResponseCallback {

    final ChannelConnectHandler channelHandler;

    ChannelResponseHandler(ChannelConnectHandler channelHandler) {

        this.channelHandler = channelHandler;


    }

    @Override
    public void onResponse(ChannelRequest request, ChannelResponse response) {
        channelHandler.channel.pingTimer.updateLastReceived();
        channelHandler.channel.handleResponse(request, response);
    }

}
