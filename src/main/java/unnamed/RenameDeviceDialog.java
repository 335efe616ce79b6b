/*
 * Shows a dialog for editing a TVINFO device's custom name and hands the device back through
 * TvDeviceListener. newInstance stores the device and title in fields, not in the arguments
 * Bundle. An instance whose device is null shows only an error message. OK applies a non-empty
 * name before notifying the listener. Cancel passes the device back unchanged. setListener must be
 * called before either button is pressed, because listener is used without a null check.
 */
package unnamed;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

import com.sec.android.app.qwertyremocon.rccore.TVINFO;

public class RenameDeviceDialog extends BaseDialogFragment {
    TVINFO device = null;
    private String title = null;
    TvDeviceListener listener;

    public void setListener(TvDeviceListener listener) {
        this.listener = listener;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    public static RenameDeviceDialog newInstance(TVINFO device, String title) {
        RenameDeviceDialog fragment = new RenameDeviceDialog();
        fragment.setArguments(new Bundle());
        fragment.setDevice(device);
        fragment.setTitle(title);
        return fragment;
    }

    private void setTitle(String title) {
        this.title = title;
    }

    private void setDevice(TVINFO device) {
        this.device = device;
    }

    @Override
    @SuppressLint("InflateParams")
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
        LayoutInflater inflater = getActivity().getLayoutInflater();
        // Inflated without a parent because the view only gets one when the dialog attaches it.
        // The SuppressLint annotation covers this.
        View view = inflater.inflate(R.layout.dialog_rename, null);

        if (device == null) {
            builder.setMessage("Cannot rename the selected device! Unknown error occurred.");
            return builder.create();
        }

        // An empty or null title leaves the dialog without one.
        if (title != null && !title.isEmpty()) {
            builder.setTitle(title);
        }

        final EditText text = (EditText) view.findViewById(R.id.txtDeviceName);
        // String.replace removes every "/All" from the name shown for editing. For example,
        // "Living Room/All" shows as "Living Room".
        text.setText(device.getCustomName().replace("/All", ""));
        builder.setView(view);
        builder.setPositiveButton(R.string.lbl_ok, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String name = text.getText().toString();
                // Empty input keeps the old name. A name of only spaces is not empty, so it is
                // stored as typed.
                if (!name.isEmpty()) {
                    device.setCustomName(name);
                }
                // The listener runs even when the name is unchanged.
                listener.onDeviceUpdated(device);
            }
        });
        builder.setNegativeButton(R.string.lbl_cancel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Cancel also reports the device, with its name untouched.
                listener.onDeviceUpdated(device);
            }
        });

        return builder.create();
    }
}
