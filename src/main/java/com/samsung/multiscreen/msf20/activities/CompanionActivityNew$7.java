package com.samsung.multiscreen.msf20.activities;

import com.google.android.gms.ads.AdListener;

/**
 * Listener of the start-app interstitial: once it is closed, the next one is requested.
 */
class CompanionActivityNew$7 extends AdListener {
    private final CompanionActivityNew activity;

    CompanionActivityNew$7(CompanionActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.loadAd(CompanionActivityNew.AD_UNIT_2017_START_APP);
    }
}
