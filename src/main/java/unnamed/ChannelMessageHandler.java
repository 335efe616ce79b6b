/*
 * Routes each incoming text frame from the socket. It marks the channel as alive, parses the frame
 * as a JSON map, and sends connect events and all other messages to separate channel handlers.
 */
package unnamed;

import android.util.Log;

import java.util.Map;

class ChannelMessageHandler implements StringMessageCallback {

    final ChannelConnectHandler channelHandler;

    ChannelMessageHandler(ChannelConnectHandler channelHandler) {

        this.channelHandler = channelHandler;

    }

    @Override
    public void onMessage(String message) {

        // This runs before parsing, so even a frame that fails to parse counts as traffic for the
        // ping timeout.
        channelHandler.channel.pingTimer.updateLastReceived();

        try {

            Map map = JsonUtil.parseMap(message);

            if ("ms.channel.connect".equals(map.get("event"))) {

                channelHandler.channel.handleConnectMessage(map, channelHandler.channelName);

            } else {

                channelHandler.channel.handleMessage(channelHandler.channelName, map, null);

            }

        } catch (Exception e) {

            // Any exception from parsing or from the channel handlers is logged and the frame is
            // dropped.
            Log.e("Channel", "connect error: " + e.getMessage());

        }

    }

}
