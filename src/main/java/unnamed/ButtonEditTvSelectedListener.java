/*
 * Rebuilds the dialog's shared key list when a TV is picked. For an IR device it lists the
 * commands of the last matching remote, and otherwise every RemoteKey name; the list is sorted
 * either way and the key adapter is notified. The picked TV also becomes the dialog's selectedTv,
 * which the key and OK listeners read.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.Collections;

class ButtonEditTvSelectedListener implements AdapterView.OnItemSelectedListener {
    final ButtonEditDialog owner;
    final ArrayAdapter keyAdapter;


    ButtonEditTvSelectedListener(ButtonEditDialog owner, ArrayAdapter keyAdapter) {
        this.owner = owner;
        this.keyAdapter = keyAdapter;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        // the first selection comes from the initial setSelection call
        if (!owner.skipFirstSelection) {
            // The flag is set here and not cleared in this listener, so every later selection is
            // handled.
            owner.skipFirstSelection = true;
            return;
        }
        owner.keyNames.clear();
        owner.selectedTv = owner.tvList.get(position);
        if (owner.selectedTv.isIR()) {
            IrRemoteData remote = null;
            for (IrRemoteData candidate : owner.remotes) {
                if (candidate.matchesDevice(owner.selectedTv))
                    remote = candidate;
            }
            // With no matching remote, the key list stays empty.
            if (remote != null) for (EncodedSettingsParser command : remote.commands.values()) {
                owner.keyNames.add(command.getIpAddress());
            }
        } else {
            Collections.addAll(owner.keyNames, ButtonEditDialog.enumNames(RemoteKey.class));
        }
        Collections.sort(owner.keyNames);
        this.keyAdapter.notifyDataSetChanged();
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
