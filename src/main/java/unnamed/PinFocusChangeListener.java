/*
 * Focus handler for the PIN fields. When a field gains focus while holding text, it becomes the
 * dialog's focused input and is emptied, so the next key press replaces the old digit.
 */
package unnamed;

import android.view.View;
import android.widget.EditText;

class PinFocusChangeListener implements View.OnFocusChangeListener {
    final PinPairingDialog dialog;

    PinFocusChangeListener(PinPairingDialog paramPinPairingDialog) {
        this.dialog = paramPinPairingDialog;
    }

    public void onFocusChange(View paramView, boolean paramBoolean) {
        EditText localEditText = (EditText) paramView;
        // Losing focus, or gaining it while isBlank reports the text as blank, changes nothing.
        if ((paramBoolean) && (!PinPairingDialog.isBlank(this.dialog, localEditText.getText()))) {
            PinPairingDialog.setFocusedInput(this.dialog, localEditText);
            PinPairingDialog.getFocusedInput(this.dialog).setText("");
        }
    }
}
