/*
 * Handles channel callbacks for RemoteControlManager2. A status message opens the Eden session and
 * wires its message handlers, an update disconnects the device, and errors and readiness are only
 * logged.
 */
package unnamed;

import android.util.Log;

class RemoteChannelListener implements RemoteCallback {
    final RemoteControlManager2 owner;

    RemoteChannelListener(RemoteControlManager2 owner) {
        this.owner = owner;
    }

    @Override
    public void onStatus(ChannelMessage channelMessage) {
        Log.d(RemoteControlManager2.getTag(), "IRemoteChannelListener: onConnect");

        // The session must be stored first, because each following line reads it back through
        // getEdenSession to register sessionCallback for one event name.
        owner.setEdenSession(channelMessage);
        owner.getEdenSession().getChannel().addOnMessageListener("ed.edenApp.get", owner.sessionCallback);
        owner.getEdenSession().getChannel().addOnMessageListener("ed.apps.icon", owner.sessionCallback);
        owner.getEdenSession().getChannel().addOnMessageListener("ed.installedApp.get", owner.sessionCallback);
        owner.getEdenSession().getChannel().addOnMessageListener("ed.edenTV.update", owner.sessionCallback);
        owner.getEdenSession().getChannel().addOnMessageListener("ed.searchInfo.get", owner.sessionCallback);

        // Listeners hear of the connection only after all five message handlers are in place.
        owner.broadcastConnectionEvent(null, ConnectionEvent.ON_CHANNEL_CONNECTED);
    }

    @Override
    public void onUpdate(ChannelMessage channelMessage) {
        Log.d(RemoteControlManager2.getTag(), "IRemoteChannelListener: onDisconnect");
        owner.onDeviceDisconnected();
    }

    @Override
    public void onResult(ChannelError channelError) {
        Log.d(RemoteControlManager2.getTag(), "IRemoteChannelListener: onError");
    }

    @Override
    public void onConnected() {
        Log.e(RemoteControlManager2.getTag(), "onReady");
    }
}
