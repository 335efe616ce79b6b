/*
 * Close listener that dismisses text input on its TextInputActivity and returns false from onClose
 * every time.
 */
package unnamed;

import com.samsung.multiscreen.msf20.activities.TextInputActivity;

public class BackPressHandler implements CloseListener {

    final TextInputActivity activity;

    public BackPressHandler(TextInputActivity param0activity) {
        activity = param0activity;
    }

    @Override
    public boolean onClose() {

        TextInputActivity.dismissTextInput(activity);

        return false;
    }
}
