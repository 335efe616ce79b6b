package com.samsung.multiscreen.msf20.activities;

/**
 * Listener of the end-app interstitial.
 */
class CompanionActivityNew$2 extends ReloadingAdListener {

    CompanionActivityNew$2(CompanionActivityNew activity) {
        super(activity, CompanionActivityNew.AD_END_APP);
    }
}
