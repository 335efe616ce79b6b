/*
 * Edits one custom remote button: the user picks a target TV in a device spinner and a key in a
 * key spinner, and can edit a label and a command text. The key list starts as the sorted
 * RemoteKey names. For a preselected IR device it holds the sorted entries taken from the matching
 * IrRemoteData's commands instead. keyNames is shared by the key adapter and the two selection
 * listeners, which clear and refill it and then notify the adapter. On OK, ButtonEditOkListener
 * builds a new RCCustomButtonHolder from the current choices and passes it to the listener.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.AutoCompleteTextView;
import android.widget.EditText;
import android.widget.Spinner;

import com.ElvoVia.GUI.util.RCCustomButtonHolder;
import com.sec.android.app.qwertyremocon.rccore.TVINFO;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

public class ButtonEditDialog extends BaseDialogFragment {
    Spinner keySpinner;
    AutoCompleteTextView commandInput;
    EditText labelInput;
    ArrayList<String> keyNames = new ArrayList<>();
    ButtonHolderListener listener;
    /**
     * Lets ButtonEditTvSelectedListener ignore its first selection event, which follows the
     * setSelection call in onCreateDialog.
     */
    boolean skipFirstSelection = false;
    RCCustomButtonHolder holder;
    ArrayList<TVINFO> tvList;
    TVINFO selectedTv;
    ArrayList<IrRemoteData> remotes;
    private Spinner tvSpinner;
    private String initialLabel;

    /**
     * Always throws, so the dialog can only be created through the five-argument constructor.
     */
    public ButtonEditDialog() {
        throw new IllegalArgumentException("Target button holder is required");
    }

    @SuppressLint("ValidFragment")
    public ButtonEditDialog(String initialLabel, RCCustomButtonHolder holder, ArrayList<TVINFO> tvs, TVINFO activeTV, ArrayList<IrRemoteData> remotes) {
        this.holder = holder;
        this.tvList = tvs;
        this.selectedTv = activeTV;
        this.remotes = remotes;
        this.initialLabel = initialLabel;
    }

    public void setListener(ButtonHolderListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Turns an enum's constants into their toString names. Arrays.toString gives "[A, B]", the
     * regex strips the first and last characters to leave "A, B", and the split gives {"A", "B"}.
     */
    public static String[] enumNames(Class<? extends Enum<?>> e) {
        return Arrays.toString(e.getEnumConstants()).replaceAll("^.|.$", "").split(", ");
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        Collections.addAll(keyNames, enumNames(RemoteKey.class));
        Collections.sort(keyNames);

        LayoutInflater layoutInflater = getActivity().getLayoutInflater();
        View view = layoutInflater.inflate(2131558465, null);
        keySpinner = (Spinner) view.findViewById(R.id.keySpinner);
        tvSpinner = (Spinner) view.findViewById(R.id.deviceSpinner);
        labelInput = (EditText) view.findViewById(R.id.eventLabel);
        commandInput = (AutoCompleteTextView) view.findViewById(R.id.commandInput);

        commandInput.setText(this.initialLabel);
        final ArrayAdapter<String> keyAdapter = new ArrayAdapter<String>(getActivity(), android.R.layout.simple_list_item_1, keyNames);
        keySpinner.setAdapter(keyAdapter);
        final DeviceListAdapter tvAdapter = new DeviceListAdapter(getActivity(), 2131558545, R.id.device_name, tvList, remotes);
        tvSpinner.setAdapter(tvAdapter);
        // With a preselected TV, the device adapter marks that TV's MAC. For an IR device the key
        // list is then rebuilt from the remote's commands, replacing the key names.
        if (selectedTv != null) {
            tvAdapter.setSelectedMac(selectedTv.m_szMAC);
            tvAdapter.notifyDataSetChanged();
            if (selectedTv.isIR()) {
                keyNames.clear();
                IrRemoteData remote = null;
                // If several remotes match the device, the last matching one in the list is used.
                for (IrRemoteData candidate : remotes) {
                    if (candidate.matchesDevice(selectedTv))
                        remote = candidate;
                }
                // With no matching remote, the key list stays empty.
                if (remote != null)
                    for (EncodedSettingsParser command : remote.commands.values()) {
                        keyNames.add(command.getIpAddress());
                    }
                Collections.sort(keyNames);
                keyAdapter.notifyDataSetChanged();
            }
        } else {
            // Without a preselected TV, the adapter is pointed at the last connected UDN stored in
            // the preferences.
            tvAdapter.setSelectedMac(CompanionPreferences.getInstance(getActivity()).getLastConnectedUdn());
            tvAdapter.notifyDataSetChanged();
        }

        // The listeners are attached after this selection, and the TV listener skips its first
        // event through skipFirstSelection.
        tvSpinner.setSelection(tvAdapter.getSelectedIndex());
        tvSpinner.setOnItemSelectedListener(new ButtonEditTvSelectedListener(this, keyAdapter));
        keySpinner.setOnItemSelectedListener(new ButtonEditKeySelectedListener(this, keyAdapter));

        AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
        builder.setTitle(2131886234).setView(view);
        builder.setPositiveButton("OK", new ButtonEditOkListener(this));
        return builder.create();
    }
}
