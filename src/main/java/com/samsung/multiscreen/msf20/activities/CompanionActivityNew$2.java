package com.samsung.multiscreen.msf20.activities;

import com.google.android.gms.ads.AdListener;

/**
 * Listener of the end-app interstitial: once it is closed, the next one is requested.
 */
class CompanionActivityNew$2 extends AdListener {
    private final CompanionActivityNew activity;

    CompanionActivityNew$2(CompanionActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.loadAd(CompanionActivityNew.AD_END_APP);
    }
}
