/*
 * Key listener that lets every key reach the view, because onKey returns false for any key; the
 * stored activity is never read here.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;

import com.samsung.multiscreen.msf20.activities.TextInputActivity;

public class NoopKeyListener implements View.OnKeyListener {

    final TextInputActivity activity;

    public NoopKeyListener(TextInputActivity param0activity) {
        activity = param0activity;
    }

    public boolean onKey(View view, int param0keyPressed, KeyEvent param1keyEvent) {

        /*
         * Does not consume any key event.
         */

        return false;
    }
}
