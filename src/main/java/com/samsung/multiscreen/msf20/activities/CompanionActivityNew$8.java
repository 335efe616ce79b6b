package com.samsung.multiscreen.msf20.activities;

import com.google.android.gms.ads.AdListener;

/**
 * Listener of the in-app interstitial: once it is closed, the next one is requested.
 */
class CompanionActivityNew$8 extends AdListener {
    private final CompanionActivityNew activity;

    CompanionActivityNew$8(CompanionActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.loadAd(CompanionActivityNew.AD_IN_APP);
    }
}
