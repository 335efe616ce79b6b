/*
 * Click listener that dismisses text input on the TextInputActivity it was built with, for any
 * click; the clicked view is ignored.
 */
package unnamed;

import android.view.View;

import com.samsung.multiscreen.msf20.activities.TextInputActivity;

public class ClearTextClickListener implements View.OnClickListener {

    final TextInputActivity activity;

    public ClearTextClickListener(TextInputActivity param0activity) {
        activity = param0activity;
    }

    public void onClick(View param0view) {

        TextInputActivity.dismissTextInput(activity);
    }
}
