package com.ElvoVia.Services;

import android.util.Log;

import unnamed.SuccessListener;

/**
 * Logs the Integer result returned once the model-name reply has been sent.
 */
class WearDataLayerListenerService$1 implements SuccessListener<Integer> {

    final WearDataLayerListenerService service;

    WearDataLayerListenerService$1(WearDataLayerListenerService service){
        this.service = service;
    }

    @Override
    public void onSuccess(Integer integer) {
        Log.i(WearDataLayerListenerService.TAG, "SetDeviceName message sent: " + integer.toString());
    }
}
