/*
 * Tracks launches and the first-launch time in its own private preference file and decides from
 * them whether to show the rate prompt; onLaunch should run on each start so that showIfNeeded has
 * counts to compare. Rating or declining stores an answered flag that suppresses the prompt for
 * good, while feedback or cancelling leaves it unset, so the prompt can appear on a later call.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;

import java.util.concurrent.TimeUnit;

/**
 * The "rate this app" prompt: counts launches from the first one on and shows the prompt once the
 * configured days and launches are reached. The listener hears how the prompt was left.
 */
public final class RateDialogHelper {

    private static final String PREFS = "RateDialog";
    private static final String KEY_INSTALL_TIME = "install_time";
    private static final String KEY_LAUNCH_TIMES = "launch_times";
    private static final String KEY_ANSWERED = "answered";

    /**
     * Defaults to 7 days and 10 launches; setConfig replaces it for all later checks.
     */
    private static RateDialogConfig config = new RateDialogConfig(7, 10);
    private static RateDialogListener listener;

    private RateDialogHelper() {
    }

    public static void setConfig(RateDialogConfig newConfig) {
        config = newConfig;
    }

    public static void setListener(RateDialogListener newListener) {
        listener = newListener;
    }

    /** Counts one launch; the first launch also stores the install time. */
    public static void onLaunch(Context context) {
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = prefs.edit();
        // Only the first call stores the install time, so later launches keep the original one.
        if (!prefs.contains(KEY_INSTALL_TIME)) {
            editor.putLong(KEY_INSTALL_TIME, System.currentTimeMillis());
        }
        // One editor writes both values, and apply saves them asynchronously.
        editor.putInt(KEY_LAUNCH_TIMES, prefs.getInt(KEY_LAUNCH_TIMES, 0) + 1).apply();
    }

    /** Shows the prompt when both criteria are met; returns whether it was shown. */
    public static boolean showIfNeeded(final Activity activity) {
        final SharedPreferences prefs = activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // Without a stored install time, the default is now, so installedFor is about 0 and the
        // prompt waits until installDays is 0.
        long installedFor = System.currentTimeMillis() - prefs.getLong(KEY_INSTALL_TIME, System.currentTimeMillis());
        // Example with the defaults: 10 launches and 8 days since install pass all three checks
        // and the prompt shows; 9 launches or 6 days return false.
        if (prefs.getBoolean(KEY_ANSWERED, false)
                || prefs.getInt(KEY_LAUNCH_TIMES, 0) < config.launchTimes
                || installedFor < TimeUnit.DAYS.toMillis(config.installDays)) {
            return false;
        }
        new AlertDialogBuilder(activity)
                .setTitle(R.string.rate_dialog_title)
                .setMessage(R.string.rate_dialog_message)
                .setPositiveButton(R.string.rate_dialog_rate, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        activity.startActivity(new Intent(Intent.ACTION_VIEW,
                                Uri.parse("market://details?id=" + activity.getPackageName())));
                        // Marking the prompt answered after rating stops it from showing again.
                        prefs.edit().putBoolean(KEY_ANSWERED, true).apply();
                        if (listener != null) listener.onClose();
                    }
                })
                .setNeutralButton(R.string.rate_dialog_feedback, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Feedback does not set answered, so the prompt may return on a later
                        // call.
                        if (listener != null) listener.onFeedback();
                    }
                })
                .setNegativeButton(R.string.rate_dialog_no, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        prefs.edit().putBoolean(KEY_ANSWERED, true).apply();
                        if (listener != null) listener.onClose();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        if (listener != null) listener.onCancel();
                    }
                })
                .show();
        return true;
    }
}
