package com.samsung.multiscreen.msf20.activities;

/**
 * Dismisses the activity's progress dialog, if one is showing.
 */
class CompanionActivityNew$6 implements Runnable {
    private final CompanionActivityNew activity;

    CompanionActivityNew$6(CompanionActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (activity.progress != null && activity.progress.isShowing()) {
            activity.progress.dismiss();
        }
    }
}
