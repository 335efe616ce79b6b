/*
 * Copies the chosen key into the label field. Unless the selected TV is IR, the key is first
 * shortened to a three-letter label; nothing happens when no TV is selected.
 */
package unnamed;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

class ButtonEditKeySelectedListener implements AdapterView.OnItemSelectedListener {
    final ButtonEditDialog owner;
    final ArrayAdapter keyAdapter;


    ButtonEditKeySelectedListener(ButtonEditDialog owner, ArrayAdapter keyAdapter) {
        this.owner = owner;
        this.keyAdapter = keyAdapter;
    }

    @Override
    public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
        String key = (String) this.keyAdapter.getItem(position);
        if (key == null) key = "";
        if (owner.selectedTv == null) return;
        // Example: "KEY_VOLUP" loses "KEY_" to give "VOLUP", then its vowels to give "VLP".
        // "KEY_RETURN" becomes "BACK" and then "BCK".
        if (!owner.selectedTv.isIR()) {
            // shorten the key name to a three-letter label
            key = key.replace("REMOCON_RETURN", "BACK")
                    .replace("KEY_RETURN", "BACK").replace("KEY_", "").replace("KEY_", "").replace("BD_", "").replace("REMOCON_", "").replaceAll("[AEIOU]", "");
            // Names of three or more characters are cut to their first three; shorter ones stay as
            // they are.
            if (key.length() > 2) key = key.substring(0, 3);
        }
        owner.labelInput.setText(key);
    }

    @Override
    public void onNothingSelected(AdapterView<?> parent) {

    }
}
