/*
 * Editor-action handler for the PIN dialog. On Done or Enter it joins the text of the four PIN
 * fields and, if long enough, marks pairing as in progress. It then clears the fields and sends
 * the PIN through the current device's RemoteControlManager2 component. Other actions are left
 * unhandled.
 */
package unnamed;

import android.util.Log;
import android.view.KeyEvent;
import android.widget.EditText;
import android.widget.TextView;

class PinEditorActionListener
  implements TextView.OnEditorActionListener
{
  final PinPairingDialog dialog;

  PinEditorActionListener(PinPairingDialog paramPinPairingDialog)
  {
    this.dialog = paramPinPairingDialog;
  }

  /**
   * Treats a missing field or missing text as empty, so the concatenation never contains "null".
   */
  private String getFieldText(EditText paramEditText)
  {
    if (paramEditText == null)
      return "";
    if (paramEditText.getText() == null)
      return "";
    return paramEditText.getText().toString();
  }

  public boolean onEditorAction(TextView paramTextView, int paramInt, KeyEvent paramKeyEvent)
  {
    Log.i("PinDialog$4", "onEditorAction enter");
    boolean handled = true;
    // 6 is IME_ACTION_DONE, 66 is KEYCODE_ENTER
    if ((paramInt == 6) || ((paramKeyEvent != null) && (paramKeyEvent.getKeyCode() == 66)))
    {
      // Example: fields "1", "2", "3", "4" give "1234".
      String str = getFieldText(PinPairingDialog.getPinField1(this.dialog)) + getFieldText(PinPairingDialog.getPinField2(this.dialog)) + getFieldText(PinPairingDialog.getPinField3(this.dialog)) + getFieldText(PinPairingDialog.getPinField4(this.dialog));
      // Only the total length is checked, so text spread unevenly over the fields can still pass.
      if (str.length() >= 4)
      {
        // The flag is set before the fields are cleared, so PinDialogDismissTask no longer cancels
        // the dialog from this point on.
        PinPairingDialog.setPairingInProgress(this.dialog, true);
        PinPairingDialog.clearPinFields(this.dialog);
        Log.i("PinDialog$4", "Preparing to send PIN...");
        if (PinPairingDialog.currentDevice != null)
        {
          if (PinPairingDialog.currentDevice.hasComponent(RemoteControlManager2.class))
          {
            Log.i("PinDialog$4", "There is a device to send PIN. Sending PIN...");
            ((RemoteControlManager2)PinPairingDialog.currentDevice.findComponentByClass(RemoteControlManager2.class)).sendPinCode(str);
            // The PIN is stored on the dialog only after it was handed to the component.
            this.dialog.pin = str;
          }
          else
          {
            Log.i("PinDialog$4", "PIN ok but there is no device");
          }
        }
      }
      else
      {
        Log.i("PinDialog$4", "Enter all fields");
        PinPairingDialog.setMessage(this.dialog, "Enter all fields");
      }
    }
    else
    {
      // Returning false leaves other editor actions to the default handling.
      handled = false;
    }
    Log.i("PinDialog$4", "onEditorAction exit. b: " + handled);
    return handled;
  }
}
