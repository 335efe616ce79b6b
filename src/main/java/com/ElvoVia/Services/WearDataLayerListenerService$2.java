package com.ElvoVia.Services;

import android.util.Log;

import com.google.android.gms.tasks.OnFailureListener;

/**
 * A failed reply is only logged with its stack trace; it is not retried.
 */
class WearDataLayerListenerService$2 implements OnFailureListener {

    final WearDataLayerListenerService service;

    WearDataLayerListenerService$2(WearDataLayerListenerService service){
        this.service = service;
    }

    @Override
    public void onFailure(Exception e) {
        Log.e(WearDataLayerListenerService.TAG, "Cannot send message.");
        e.printStackTrace();

    }
}
