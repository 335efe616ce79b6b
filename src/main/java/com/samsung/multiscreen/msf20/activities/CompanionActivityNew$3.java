package com.samsung.multiscreen.msf20.activities;

/**
 * Listener of the in-app fallback interstitial.
 */
class CompanionActivityNew$3 extends ReloadingAdListener {

    CompanionActivityNew$3(CompanionActivityNew activity) {
        super(activity, CompanionActivityNew.AD_IN_APP_FALLBACK);
    }
}
