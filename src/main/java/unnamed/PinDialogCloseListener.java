/*
 * Click handler for the PIN dialog's close control. It logs the click and cancels pairing.
 */
package unnamed;

import android.util.Log;
import android.view.View;

class PinDialogCloseListener implements View.OnClickListener {
    final PinPairingDialog dialog;

    PinDialogCloseListener(PinPairingDialog paramPinPairingDialog) {
        this.dialog = paramPinPairingDialog;
    }

    public void onClick(View paramView) {
        Log.i(PinPairingDialog.getLogTag(), "close dialog");
        // Clicking close always cancels pairing, even while a PIN is in flight.
        this.dialog.cancelPairing();
    }
}
