/*
 * On OK, replaces the dialog's holder with a new RCCustomButtonHolder that keeps the old index.
 * The new holder takes the selected key, the label, the command and the selected TV's MAC, and is
 * passed to the listener. Any exception, such as the one thrown when no TV is selected, is
 * printed, and the listener then receives the unchanged holder.
 */
package unnamed;

import android.content.DialogInterface;

import com.ElvoVia.GUI.util.RCCustomButtonHolder;

class ButtonEditOkListener implements DialogInterface.OnClickListener {
    final ButtonEditDialog owner;

    ButtonEditOkListener(ButtonEditDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {
        if (owner.listener != null) {
            try {
                String key = owner.keySpinner.getSelectedItem().toString();
                String label = owner.labelInput.getText().toString();
                String command = owner.commandInput.getText().toString();
                String macAddress = owner.selectedTv.m_szMAC;

                owner.holder = new RCCustomButtonHolder(owner.holder.Index, key, label, macAddress, command);
            } catch (Exception e) {
                e.printStackTrace();
            }
            owner.listener.onHolderUpdated(owner.holder);
        }
    }
}
