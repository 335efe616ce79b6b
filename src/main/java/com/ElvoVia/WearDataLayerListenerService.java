package com.ElvoVia;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;
import android.util.Log;

import com.google.android.gms.wearable.MessageEvent;
import com.google.android.gms.wearable.WearableListenerService;

import java.nio.charset.StandardCharsets;

public class WearDataLayerListenerService extends WearableListenerService {
    private static final String TAG = "WatchWearService";
    @Override
    public void onMessageReceived(MessageEvent messageEvent) {
        // Receive the message from mobile

        // Receive info about the tv
        Log.i(TAG, "messageEvent: " + messageEvent);
        // Messages on any other path are ignored.
        if (messageEvent.getPath().equals("/samsung_remote_send_info")) {
            // Relays TV info from the phone to this process. The payload of the one path handled
            // here is decoded as UTF-8 text and sent as a local broadcast with action
            // "intent_tv_name_filter" and extra "tv_name". Receivers must register for that exact
            // action to get it.
            final String message = new String(messageEvent.getData(), StandardCharsets.UTF_8);

            Intent messageIntent = new Intent();
            messageIntent.setAction("intent_tv_name_filter");
            messageIntent.putExtra("tv_name", message);

            LocalBroadcastManager.getInstance(this).sendBroadcast(messageIntent);
        }
    }
}
