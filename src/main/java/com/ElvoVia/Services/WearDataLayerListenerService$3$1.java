package com.ElvoVia.Services;

import unnamed.ConnectionEvent;
import unnamed.ConnectionListener;
import unnamed.DeviceManager;
import unnamed.KeyCommands;
import unnamed.RemoteCommand;
import unnamed.RemoteDevice2;
import unnamed.RemoteEventSink;

/**
 * Installed just before connecting to the rediscovered TV. It sends the key and click type
 * captured by the discovery listener.
 */
class WearDataLayerListenerService$3$1 implements ConnectionListener {

    final WearDataLayerListenerService$3 parent;

    WearDataLayerListenerService$3$1(WearDataLayerListenerService$3 parent){
        this.parent = parent;
    }

    @Override
    public void onConnectionEvent(RemoteDevice2 remoteDevice, ConnectionEvent connectionEvent) {
        // Any other connection event leaves the key unsent.
        if (connectionEvent == ConnectionEvent.ON_DEVICE_CONNECTED) {
            RemoteCommand remoteCommand = KeyCommands.keyCommand(parent.key.toString(), parent.clickType, false);

            // Prefers the active device, else the first known device. An empty device list makes
            // get(0) throw IndexOutOfBoundsException.
            RemoteDevice2  remote = DeviceManager.getInstance().getActiveDevice();
            if(remote == null){
                remote = DeviceManager.getInstance().getDevices().get(0);
            }

            RemoteEventSink remoteEventSink = (RemoteEventSink) remote.findComponentByClass(RemoteEventSink.class);
            remoteEventSink.sendCommand(remoteCommand);
        }
    }
}
