/*
 * Builds a non-cancelable dialog for entering a channel's name, its order in the list and its
 * number on the TV. newInstance stores the current list size in the arguments, and onCreateDialog
 * pre-fills the order field with that size plus one. The positive button hands the three fields
 * and their layouts to AddChannelPositiveListener, which validates them and reports a ChannelEntry
 * through the listener set with setListener. The negative button only dismisses the dialog.
 */
package unnamed;

import android.app.Dialog;
import android.os.Bundle;
import android.support.design.widget.TextInputLayout;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;

public class AddChannelDialog extends BaseDialogFragment {
    ChannelAddedListener listener;
    ChannelEntry channel;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    /**
     * Pass the number of channels already in the list; for example, 4 makes the order field start
     * at 5.
     */
    public static AddChannelDialog newInstance(int tempSizeList) {
        AddChannelDialog f = new AddChannelDialog();
        Bundle args = new Bundle();
        args.putInt("LIST_SIZE", tempSizeList);
        f.setArguments(args);
        return f;
    }

    /**
     * Set the listener before the positive button is pressed; without one, pressing it checks
     * nothing and delivers nothing.
     */
    public void setListener(ChannelAddedListener listener) {
        this.listener = listener;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        LayoutInflater layoutInflater = getActivity().getLayoutInflater();

        View view = layoutInflater.inflate(2131558466, null);

        TextInputLayout channelNamelayout = (TextInputLayout) view.findViewById(R.id.NameTextInput);
        TextInputLayout channelOrderlayout = (TextInputLayout) view.findViewById(R.id.ChannelTextOrder);
        TextInputLayout channelNumberlayout = (TextInputLayout) view.findViewById(R.id.ChannelTextNumber);

        EditText channelName = (EditText) view.findViewById(R.id.channelName);
        EditText channelOrder = (EditText) view.findViewById(R.id.channelOrder);
        EditText channelNumber = (EditText) view.findViewById(R.id.channelNumber);

        final Bundle args = getArguments();
        if (args != null) {
            // -1 marks a missing size, so the order field is left empty when the arguments lack
            // LIST_SIZE.
            final int tempSize = args.getInt("LIST_SIZE", -1);
            if (tempSize != -1) {
                channelOrder.setText(Integer.valueOf(tempSize + 1).toString());
            }
        }
        AlertDialogBuilder builder = new AlertDialogBuilder(getActivity());
        builder.setTitle("Add Channel").setView(view);
        builder.setPositiveButton(2131886085, new AddChannelPositiveListener(this, channelName, channelNamelayout, channelOrder, channelOrderlayout, channelNumber, channelNumberlayout));
        builder.setNegativeButton(2131886082, new AddChannelCancelListener(this));
        // With cancel turned off, the dialog is meant to be closed through its two buttons.
        builder.setCancelable(false);
        return builder.create();
    }
}
