/*
 * Delayed task that cancels the PIN dialog and shows a short toast. It does this only when no
 * pairing is in progress and the dialog and its view still exist.
 */
package unnamed;

import android.widget.Toast;

class PinDialogDismissTask
  implements Runnable
{
  final PinPairingDialog dialog;

  PinDialogDismissTask(PinPairingDialog paramPinPairingDialog)
  {
    this.dialog = paramPinPairingDialog;
  }

  public void run()
  {
    // The in-progress flag set by PinEditorActionListener keeps a PIN that is being sent from
    // being cancelled here.
    if ((!PinPairingDialog.isPairingInProgress(this.dialog)) && (this.dialog.getDialog() != null) && (this.dialog.getView() != null))
    {
      this.dialog.cancelPairing();
      // Duration 0 is Toast.LENGTH_SHORT.
      Toast.makeText(PinPairingDialog.getHostActivity(this.dialog), AppResources.getStringResource(2131886102), 0).show();
    }
  }
}
