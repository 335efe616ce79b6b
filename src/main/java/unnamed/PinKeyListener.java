/*
 * Key handler for the PIN fields. It handles delete key-downs, moving focus back from an empty
 * field or clearing the last field. All other keys go to default handling.
 */
package unnamed;

import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

class PinKeyListener
  implements View.OnKeyListener
{
  final PinPairingDialog dialog;

  PinKeyListener(PinPairingDialog paramPinPairingDialog)
  {
    this.dialog = paramPinPairingDialog;
  }

  public boolean onKey(View paramView, int paramInt, KeyEvent paramKeyEvent)
  {
    // 67 is KEYCODE_DEL, action 0 is ACTION_DOWN
    if ((paramInt == 67) && (paramKeyEvent.getAction() == 0))
    {
      TextView localTextView = (TextView)paramView;
      // The case that focuses field 1 comes first, then field 2, then field 3. An empty field with
      // any other id falls through to return false.
      if (PinPairingDialog.isBlank(this.dialog, localTextView.getText()))
      {
        // Deleting in an empty field moves focus back to the previous field
        switch (localTextView.getId())
        {
        case 2131362205:
          PinPairingDialog.getPinField1(this.dialog).requestFocus();
          return true;
        case 2131362206:
          PinPairingDialog.getPinField2(this.dialog).requestFocus();
          return true;
        case 2131362207:
          PinPairingDialog.getPinField3(this.dialog).requestFocus();
          return true;
        default:
          break;
        }
      }
      else if (localTextView.getId() == 2131362207)
      {
        PinPairingDialog.getPinField4(this.dialog).setText("");
        return true;
      }
    }
    // false leaves other keys, and deletes not handled above, to the view's normal editing.
    return false;
  }
}
