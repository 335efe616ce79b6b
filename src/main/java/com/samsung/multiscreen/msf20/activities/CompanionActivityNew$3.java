package com.samsung.multiscreen.msf20.activities;

import com.google.android.gms.ads.AdListener;

/**
 * Listener of the in-app fallback interstitial: once it is closed, the next one is requested.
 */
class CompanionActivityNew$3 extends AdListener {
    private final CompanionActivityNew activity;

    CompanionActivityNew$3(CompanionActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onAdClosed() {
        activity.loadAd(CompanionActivityNew.AD_IN_APP_FALLBACK);
    }
}
