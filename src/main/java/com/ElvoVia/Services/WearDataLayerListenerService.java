/*
 * Answers requests from a paired Wear node by message path: a GET_INFO request gets a reply on the
 * SET_INFO path carrying a TV model name, and a SEND_KEY request maps a key name to a RemoteKey
 * and sends it to a TV as a click. A key goes to the active TV when it has a RemoteEventSink,
 * otherwise to the first listed device, and otherwise discovery is started with a LastTvFinder.
 * That finder connects to the device whose model matches the last connected model saved in
 * CompanionPreferences and installs a KeyOnConnectListener, which sends the key once the
 * connection is up. The DeviceManager and RemoteConnector singletons carry the device state
 * between these steps.
 */
package com.ElvoVia.Services;

import android.annotation.SuppressLint;
import android.net.Uri;
import android.util.Log;

import com.ElvoVia.GUI.MyApp;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wearable.DataEvent;
import com.google.android.gms.wearable.DataEventBuffer;
import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.Wearable;
import com.google.android.gms.wearable.WearableListenerService;
import com.samsung.multiscreen.msf20.activities.CompanionActivityNew;
import com.sec.android.app.qwertyremocon.rccore.TVINFO;

import java.nio.charset.StandardCharsets;
import java.util.concurrent.atomic.AtomicBoolean;

import unnamed.CompanionPreferences;
import unnamed.ConnectionEvent;
import unnamed.ConnectionListener;
import unnamed.DeviceManager;
import unnamed.DiscoveryEvent;
import unnamed.DiscoveryListener;
import unnamed.DiscoveryManager;
import unnamed.RemoteKey;
import unnamed.KeyCommands;
import unnamed.KeyAction2;
import unnamed.RemoteCommand;
import unnamed.RemoteConnector;
import unnamed.RemoteControlManager2;
import unnamed.RemoteDevice2;
import unnamed.RemoteEventSink;
import unnamed.ThreadUtil;

/**
 * Handles messages and data changes from the Wear data layer.
 */
public class WearDataLayerListenerService extends WearableListenerService {

    /**
     * Shared with the nested listener classes, which log under the same tag.
     */
    static final String TAG = "DataLayerSample";
    /**
     * GET_INFO requests arrive on this path, replies go out on SET_INFO, and SEND_KEY messages
     * carry a key name as their payload.
     */
    private static final String GET_INFO = "/samsung_remote_get_info";
    private static final String SET_INFO = "/samsung_remote_send_info";
    private static final String SEND_KEY = "/samsung_remote_send_key";

    @SuppressLint("LogConditional")
    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        Log.d(TAG, "messageEvent: " + messageEvent);

        // The name is chosen in steps: the current device, else the first listed device, else
        // "ERROR"; a saved last model then overrides all of these.
        if (messageEvent.getPath().equals(GET_INFO)) {
            RemoteDevice2 activeDevice = DeviceManager.getInstance().getCurrentDevice();

            if (activeDevice == null && DeviceManager.getInstance().getDevices().size() > 0)
                activeDevice = DeviceManager.getInstance().getDevices().get(0);

            String TvName;
            if (activeDevice == null)
               TvName = "ERROR";
            else {
                // The model name is read from the raw TVINFO of the device's RemoteControlManager2
                // service, so the raw object must be a TVINFO.
                TvName = ((TVINFO)activeDevice.findServiceByClass(
                        RemoteControlManager2.class).getDevice().getRaw()).m_szModelName;
            }

            // A non-null, non-empty saved model wins; for example, if the device reports one model
            // and the preferences hold another, the saved one is sent.
            String lastModel = CompanionPreferences.getInstance(getApplicationContext()).getLastConnectedModel();
            if (lastModel != null && !lastModel.isEmpty())
               TvName = lastModel;

            // Reply to the sender with the TV model name.
            Task<Integer> sendMessageTask = Wearable.getMessageClient(this).sendMessage(
                    messageEvent.getSourceNodeId(), SET_INFO, TvName.getBytes(StandardCharsets.UTF_8));

            // Log when the message has been sent
            sendMessageTask.addOnSuccessListener(new ReplySentListener(this));

            // Handle failure when we are unable to send the message
            sendMessageTask.addOnFailureListener(new ReplyFailedListener(this));
        }

        // The two path checks are separate ifs; a message on any other path does nothing.
        if(messageEvent.getPath().equals(SEND_KEY)){
            // The payload is a key name in UTF-8; for example "KEY_VOL_PLUS" maps to
            // RemoteKey.KEY_VOLUP below. An unknown name leaves key null, and nothing is sent.
            String KeyToSend = new String(messageEvent.getData(), StandardCharsets.UTF_8);
            Log.d(TAG, "KeyToSend: " + KeyToSend);

            // Each comparison below is a separate if, and since the names differ, at most one of
            // them sets key.
            RemoteKey key = null;
            
            if(KeyToSend.equals("KEY_CH_MINUS")){
                key = RemoteKey.KEY_CHDOWN;
            }
            if(KeyToSend.equals("KEY_CH_PLUS")){
                key = RemoteKey.KEY_CHUP;
            }
            if(KeyToSend.equals("KEY_VOL_MINUS")){
                key = RemoteKey.KEY_VOLDOWN;
            }
            if(KeyToSend.equals("KEY_VOL_PLUS")){
                key = RemoteKey.KEY_VOLUP;
            }
            if(KeyToSend.equals("KEY_SOURCE")){
                key = RemoteKey.KEY_SOURCE;
            }
            if(KeyToSend.equals("KEY_MUTE")){
                key = RemoteKey.KEY_MUTE;
            }
            if(KeyToSend.equals("KEY_PRE_CH")){
                key = RemoteKey.KEY_PRECH;
            }
            if(KeyToSend.equals("KEY_CH_LIST")){
                key = RemoteKey.KEY_CH_LIST;
            }
            if(KeyToSend.equals("KEY_LEFT")){
                key = RemoteKey.KEY_LEFT;
            }
            if(KeyToSend.equals("KEY_RIGHT")){
                key = RemoteKey.KEY_RIGHT;
            }
            if(KeyToSend.equals("KEY_UP")){
                key = RemoteKey.KEY_UP;
            }
            if(KeyToSend.equals("KEY_DOWN")){
                key = RemoteKey.KEY_DOWN;
            }
            if(KeyToSend.equals("KEY_ENTER")){
                key = RemoteKey.KEY_ENTER;
            }
            // The watch's "KEY_BACK" name maps to a differently named RemoteKey.
            if(KeyToSend.equals("KEY_BACK")){
                key = RemoteKey.KEY_RETURN;
            }
            if(KeyToSend.equals("KEY_POWER")){
                key = RemoteKey.KEY_POWER;

                // Called as soon as the name matches, before any TV lookup, so it runs even when
                // no TV is found to take the key.
                sendWolPacket();
            }

            // Every key from the watch is sent as a single click.
            KeyAction2 type = KeyAction2.CLICK;

            if(key != null){

                final DeviceManager deviceManager = DeviceManager.getInstance();
                // First choice: the active TV, but only when it has a RemoteEventSink component.
                if (deviceManager.hasActiveTv() && deviceManager.getActiveDevice().hasComponent(
                        RemoteEventSink.class)) {

                    final RemoteCommand remoteCommand = KeyCommands.keyCommand(
                            key.toString(), type, false);

                    final RemoteEventSink remoteEventSink;
                    remoteEventSink = (RemoteEventSink) deviceManager.getActiveDevice().findComponentByClass(
                            RemoteEventSink.class);
                    remoteEventSink.sendCommand(remoteCommand);

                }else if(deviceManager.getDevices().size() > 0 && deviceManager.getDevices().get(0).findComponentByClass(
                        RemoteEventSink.class ) != null
                        ){

                    // Second choice: the first listed device, when it has a sink component.
                    final RemoteCommand remoteCommand = KeyCommands.keyCommand(
                            key.toString(), type, false);

                    final RemoteEventSink remoteEventSink;
                    remoteEventSink = (RemoteEventSink) deviceManager.getDevices().get(0).findComponentByClass(
                            RemoteEventSink.class);
                    remoteEventSink.sendCommand(remoteCommand);
                } else {

                    // we still no found the tv where to send the key!

                    // check if there is a saved tv where to send
                    RemoteDevice2 activeDevice = DeviceManager.getInstance().getCurrentDevice();

                    // This lookup only decides whether the warning below is logged; the
                    // rediscovery that follows depends only on the saved model name.
                    if (activeDevice == null && DeviceManager.getInstance().getDevices().size() > 0)
                        activeDevice = DeviceManager.getInstance().getDevices().get(0);

                    if (activeDevice == null){
                        Log.w(TAG, "There is no Last Saved Device where to send the key...");
                    }


                    String modelName = CompanionPreferences.getInstance(getApplicationContext()).getLastConnectedModel();

                    // Third choice: with a saved model name, the device list is reset and
                    // discovery is run to find that TV; without one, the key is dropped.
                    if (modelName != null && !modelName.isEmpty()){

                        ((MyApp)getApplication()).resetDeviceList();

                        // Discovery works over the DeviceManager singleton and the application's
                        // device list, which was just reset.
                        DiscoveryManager discoveryManager = DiscoveryManager.getInstance
                                (DeviceManager.getInstance(),
                                        MyApp.getInstance().getDevices());

                        // Connect to the last used TV once discovery finds it, then send the key
                        discoveryManager.setListener(new LastTvFinder(this, modelName, key, type));
                        // The listener is set before discovery starts, so updates reported from
                        // the start reach LastTvFinder.
                        discoveryManager.start();

                    }


                }
            }
        }
    }

    /**
     * Delegates to a static helper of CompanionActivityNew, passing this service as the context.
     */
    public void sendWolPacket(){
        CompanionActivityNew.sendWOLPocket(this);
    }

    @Override
    public void onDataChanged(DataEventBuffer dataEvents) {
        Log.d(TAG, "onDataChanged: " + dataEvents);

        for (DataEvent event : dataEvents) {

            Uri uri = event.getDataItem().getUri();
            String path = uri.getHost();
            byte[] data = uri.toString().getBytes();

        }
    }

    /**
     * Logs the Integer that the MessageClient send task completes with, which is the request id of
     * the sent message.
     */
    static class ReplySentListener implements OnSuccessListener<Integer> {

        final WearDataLayerListenerService service;

        ReplySentListener(WearDataLayerListenerService service){
            this.service = service;
        }

        @Override
        public void onSuccess(Integer integer) {
            Log.i(WearDataLayerListenerService.TAG, "SetDeviceName message sent: " + integer.toString());
        }
    }

    /**
     * Logs the failure and prints its stack trace; the reply is not retried, so the watch gets no
     * model name.
     */
    static class ReplyFailedListener implements OnFailureListener {

        final WearDataLayerListenerService service;

        ReplyFailedListener(WearDataLayerListenerService service){
            this.service = service;
        }

        @Override
        public void onFailure(Exception e) {
            Log.e(WearDataLayerListenerService.TAG, "Cannot send message.");
            e.printStackTrace();

        }
    }

    /**
     * Carries the key and click type from the watch request through discovery to the connection,
     * where KeyOnConnectListener reads them.
     */
    static class LastTvFinder implements DiscoveryListener {

        final String modelName;
        final RemoteKey key;
        final KeyAction2 clickType;
        final WearDataLayerListenerService service;
        // Set when the TV is found, so its later discovery updates connect and send the key no more.
        final AtomicBoolean found = new AtomicBoolean();

        LastTvFinder(WearDataLayerListenerService service,
                     String modelName, RemoteKey keyToSend, KeyAction2 type){
            this.service = service;
            this.modelName = modelName;
            this.key = keyToSend;
            this.clickType = type;
        }

        @Override
        public void onDiscoveryUpdate(DiscoveryEvent evt, RemoteDevice2 target) {
            // Updates without a target device are ignored.
            if (target != null){
                Log.i(WearDataLayerListenerService.TAG, "Device: " + target.toString());
            } else {
                return;
            }

            // Reads the model name the same way as the GET_INFO branch, so each discovered target
            // must have a RemoteControlManager2 service.
            TVINFO info = ((TVINFO) target.findServiceByClass(RemoteControlManager2.class).getDevice().getRaw());

            // The equality test runs first, so only a matching model can set found; the first
            // match wins and later matches, even from another device, are skipped.
            if(info.m_szModelName.equals(modelName) && found.compareAndSet(false, true)){
                Log.i(WearDataLayerListenerService.TAG, "Found the target device to connect: " + target.getName());

                // The listener is installed before the connect is posted, so the connection event
                // for this target can reach it.
                RemoteConnector.getInstance(DeviceManager.getInstance()).setConnectionListener(
                        new KeyOnConnectListener(this)
                );

                // Discovery reports on its pool thread, and a connection builds its Handler on the
                // thread that connects, so the connect runs on the main thread.
                ThreadUtil.runOnMainThread(() -> RemoteConnector.getInstance(DeviceManager.getInstance())
                        .connect(target, service.getApplicationContext()));
            }
        }
    }

    /**
     * Sends the key held by its LastTvFinder once a connection has been made.
     */
    static class KeyOnConnectListener implements ConnectionListener {

        final LastTvFinder parent;

        KeyOnConnectListener(LastTvFinder parent){
            this.parent = parent;
        }

        @Override
        public void onConnectionEvent(RemoteDevice2 remoteDevice, ConnectionEvent connectionEvent) {
            // Only ON_DEVICE_CONNECTED sends the key; every other event is ignored.
            if (connectionEvent == ConnectionEvent.ON_DEVICE_CONNECTED) {
                RemoteCommand remoteCommand = KeyCommands.keyCommand(parent.key.toString(), parent.clickType, false);

                // The target is looked up again from DeviceManager: the active device, or else the
                // first listed one.
                RemoteDevice2  remote = DeviceManager.getInstance().getActiveDevice();
                if(remote == null){
                    remote = DeviceManager.getInstance().getDevices().get(0);
                }

                // The found component is cast to RemoteEventSink and receives the command.
                RemoteEventSink remoteEventSink = (RemoteEventSink) remote.findComponentByClass(RemoteEventSink.class);
                remoteEventSink.sendCommand(remoteCommand);
            }
        }
    }
}
