package com.ElvoVia.Services;

import android.util.Log;

import com.google.android.gms.tasks.OnSuccessListener;

/**
 * Logs the Integer result returned once the model-name reply has been sent.
 */
class WearDataLayerListenerService$1 implements OnSuccessListener<Integer> {

    final WearDataLayerListenerService service;

    WearDataLayerListenerService$1(WearDataLayerListenerService service){
        this.service = service;
    }

    @Override
    public void onSuccess(Integer integer) {
        Log.i(WearDataLayerListenerService.TAG, "SetDeviceName message sent: " + integer.toString());
    }
}
