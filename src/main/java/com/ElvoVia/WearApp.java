package com.ElvoVia;

import android.app.Application;

import com.google.android.gms.wearable.Node;

/**
 *  Application class holding the phone node that runs the companion app
 *
 */

public class WearApp extends Application {
    /**
     * Starts null, and this class never assigns it.
     */
    public Node mAndroidPhoneNodeWithApp;
}
