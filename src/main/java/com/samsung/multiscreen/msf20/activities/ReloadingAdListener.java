package com.samsung.multiscreen.msf20.activities;

import com.google.android.gms.ads.AdListener;

/**
 * Listener of an interstitial: once it is closed, the next one of the same unit is requested.
 */
class ReloadingAdListener extends AdListener {
    private final CompanionActivityNew activity;
    private final String adUnit;

    ReloadingAdListener(CompanionActivityNew activity, String adUnit) {
        this.activity = activity;
        this.adUnit = adUnit;
    }

    @Override
    public void onAdClosed() {
        activity.loadAd(adUnit);
    }
}
