package com.samsung.multiscreen.msf20.activities;

/**
 * Listener of the end-app fallback interstitial.
 */
class CompanionActivityNew$4 extends ReloadingAdListener {

    CompanionActivityNew$4(CompanionActivityNew activity) {
        super(activity, CompanionActivityNew.AD_END_APP_FALLBACK);
    }
}
