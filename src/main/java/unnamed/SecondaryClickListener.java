/*
 * Click listener that clears the input of its TextInputActivity on every click, whichever view was
 * clicked.
 */
package unnamed;

import android.view.View;

import com.samsung.multiscreen.msf20.activities.TextInputActivity;

public class SecondaryClickListener implements View.OnClickListener {

    final TextInputActivity activity;

    public SecondaryClickListener(TextInputActivity param0activity) {
        activity = param0activity;
    }

    public void onClick(View param0view6) {

        TextInputActivity.clearInput(activity);
    }
}
