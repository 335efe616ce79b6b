/*
 * Text watcher for one PIN field. After each change it advances focus to the next field once the
 * field holds something other than blank or ".". A lone "." is cleared. The view given at
 * construction picks which field is checked.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;

final class PinTextWatcher implements TextWatcher {
    final PinPairingDialog dialog;
    private final View view;

    PinTextWatcher(PinPairingDialog paramPinPairingDialog, View paramView) {
        this.dialog = paramPinPairingDialog;
        this.view = paramView;
    }

    /**
     * The third argument is ignored. This overload only delegates to the two-argument constructor.
     */
    PinTextWatcher(PinPairingDialog paramPinPairingDialog, View paramView, PinDialogDismissTask paramPinDialogDismissTask) {
        this(paramPinPairingDialog, paramView);
    }

    /**
     * Returns true only when the text was exactly "." and has now been cleared. The clearing
     * setText calls afterTextChanged again, and that call then stops because the field is blank.
     */
    private boolean clearIfDot(EditText paramEditText) {
        boolean b = paramEditText.getText().toString().equals(".");
        if (b)
            paramEditText.setText("");
        return b;
    }

    public void afterTextChanged(Editable paramEditable) {
        // A filled field moves focus on to the next one
        switch (this.view.getId()) {
            // This case checks field 1 and then advances focus to field 2. The two following cases
            // repeat the same step for fields 2 and 3.
            case 2131362204:
                if (PinPairingDialog.isBlank(this.dialog, PinPairingDialog.getPinField1(this.dialog).getText())
                        || clearIfDot(PinPairingDialog.getPinField1(this.dialog)))
                    break;
                // Focus is requested first, then the field is recorded as the dialog's focused
                // input, so both point at the same field.
                PinPairingDialog.getPinField2(this.dialog).requestFocus();
                PinPairingDialog.setFocusedInput(this.dialog, PinPairingDialog.getPinField2(this.dialog));
                break;
            case 2131362205:
                if (PinPairingDialog.isBlank(this.dialog, PinPairingDialog.getPinField2(this.dialog).getText())
                        || clearIfDot(PinPairingDialog.getPinField2(this.dialog)))
                    break;
                PinPairingDialog.getPinField3(this.dialog).requestFocus();
                PinPairingDialog.setFocusedInput(this.dialog, PinPairingDialog.getPinField3(this.dialog));
                break;
            case 2131362206:
                if (PinPairingDialog.isBlank(this.dialog, PinPairingDialog.getPinField3(this.dialog).getText())
                        || clearIfDot(PinPairingDialog.getPinField3(this.dialog)))
                    break;
                PinPairingDialog.getPinField4(this.dialog).requestFocus();
                PinPairingDialog.setFocusedInput(this.dialog, PinPairingDialog.getPinField4(this.dialog));
                break;
            // The last field has no next field, so the only step here is dropping a lone ".".
            case 2131362207:
                if (PinPairingDialog.isBlank(this.dialog, PinPairingDialog.getPinField4(this.dialog).getText()))
                    break;
                clearIfDot(PinPairingDialog.getPinField4(this.dialog));
                break;
            default:
                break;
        }
    }

    /**
     * Unused, but required by TextWatcher, as is onTextChanged. Only afterTextChanged reacts.
     */
    public void beforeTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }

    public void onTextChanged(CharSequence paramCharSequence, int paramInt1, int paramInt2, int paramInt3) {
    }
}
