package com.ElvoVia.Services;

import android.util.Log;

import com.sec.android.app.qwertyremocon.rccore.TVINFO;

import unnamed.DeviceManager;
import unnamed.DiscoveryEvent;
import unnamed.DiscoveryListener;
import unnamed.RemoteKey;
import unnamed.KeyAction2;
import unnamed.RemoteConnector;
import unnamed.RemoteControlManager2;
import unnamed.RemoteDevice2;
import unnamed.ThreadUtil;

/**
 * Waits for the TV whose model name equals the last connected model, then connects to it so the
 * pending key can be sent.
 */
class WearDataLayerListenerService$3 implements DiscoveryListener {

    final String modelName;
    final RemoteKey key;
    final KeyAction2 clickType;
    final WearDataLayerListenerService service;

    WearDataLayerListenerService$3(WearDataLayerListenerService service,
                                   String modelName, RemoteKey keyToSend, KeyAction2 type){
        this.service = service;
        this.modelName = modelName;
        this.key = keyToSend;
        this.clickType = type;
    }

    @Override
    public void onDiscoveryUpdate(DiscoveryEvent evt, RemoteDevice2 target) {
        if (target != null){
            Log.i(WearDataLayerListenerService.TAG, "Device: " + target.toString());
        } else {
            return;
        }

        TVINFO info = ((TVINFO) target.findServiceByClass(RemoteControlManager2.class).getDevice().getRaw());

        // Exact, case-sensitive match against the stored model name.
        if(info.m_szModelName.equals(modelName)){
            Log.i(WearDataLayerListenerService.TAG, "Found the target device to connect: " + target.getName());

            // The connection listener is set before connect() so the connected event cannot be
            // missed.
            RemoteConnector.getInstance(DeviceManager.getInstance()).setConnectionListener(
                    new WearDataLayerListenerService$3$1(this)
            );

            // Discovery reports on its pool thread, and a connection builds its Handler on the
            // thread that connects, so the connect runs on the main thread.
            ThreadUtil.runOnMainThread(() -> RemoteConnector.getInstance(DeviceManager.getInstance())
                    .connect(target, service.getApplicationContext()));
        }
    }
}
