/*
 * Dismisses the dialog whose negative button was clicked, and does nothing when no dialog is
 * passed.
 */
package unnamed;

import android.content.DialogInterface;

class AddChannelCancelListener implements DialogInterface.OnClickListener {
    final AddChannelDialog owner;

    AddChannelCancelListener(AddChannelDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (dialog != null) {
            dialog.dismiss();
        }
    }
}
