package com.samsung.multiscreen.msf20.activities;

/**
 * Listener of the start-app interstitial.
 */
class CompanionActivityNew$7 extends ReloadingAdListener {

    CompanionActivityNew$7(CompanionActivityNew activity) {
        super(activity, CompanionActivityNew.AD_UNIT_2017_START_APP);
    }
}
