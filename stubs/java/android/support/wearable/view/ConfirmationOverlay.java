// Stand-in for android.support.wearable.view.ConfirmationOverlay (com.google.android.support:wearable, not
// served): a tick (success) or cross (failure) over the activity for a second, in place of the animation.
package android.support.wearable.view;

import android.app.Activity;
import android.graphics.Color;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

/** Full-screen confirmation shown over an activity, removed by itself after a second. */
public class ConfirmationOverlay {
    public static final int SUCCESS_ANIMATION = 0;
    public static final int FAILURE_ANIMATION = 1;

    private int type = SUCCESS_ANIMATION;

    public ConfirmationOverlay setType(int type) {
        this.type = type;
        return this;
    }

    public void showOn(Activity activity) {
        final ViewGroup root = (ViewGroup) activity.getWindow().getDecorView();
        final TextView overlay = new TextView(activity);
        overlay.setText(type == FAILURE_ANIMATION ? "\u2717" : "\u2713");
        overlay.setTextSize(48);
        overlay.setTextColor(Color.WHITE);
        overlay.setGravity(Gravity.CENTER);
        overlay.setBackgroundColor(type == FAILURE_ANIMATION ? 0xE0C62828 : 0xE02E7D32);
        root.addView(overlay, new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
        overlay.postDelayed(new Runnable() {
            @Override
            public void run() {
                root.removeView(overlay);
            }
        }, 1000);
    }
}
