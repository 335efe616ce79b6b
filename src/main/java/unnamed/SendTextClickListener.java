/*
 * On each click, registers the activity's text input listener as CompanionActivityNew's static
 * textInput, then sends the input field's current text.
 */
package unnamed;

import android.view.View;

import com.samsung.multiscreen.msf20.activities.CompanionActivityNew;
import com.samsung.multiscreen.msf20.activities.TextInputActivity;

public class SendTextClickListener implements View.OnClickListener {

    final TextInputActivity activity;

    public SendTextClickListener(TextInputActivity param0activity) {
        activity = param0activity;
    }

    public void onClick(View param0view2) {

        /*
         * Sending the text field current state
         * to the receiver
         */

        CompanionActivityNew.textInput = TextInputActivity.getTextInputListener(activity);

        // The text is read at click time, so whatever the field holds at that moment is sent as a
        // String.
        TextInputActivity.sendText(activity, TextInputActivity.getInputField(activity).getText().toString());
    }
}
