package com.samsung.multiscreen.msf20.activities;

/**
 * Listener of the in-app interstitial.
 */
class CompanionActivityNew$8 extends ReloadingAdListener {

    CompanionActivityNew$8(CompanionActivityNew activity) {
        super(activity, CompanionActivityNew.AD_IN_APP);
    }
}
