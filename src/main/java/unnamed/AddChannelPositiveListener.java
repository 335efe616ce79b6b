/*
 * Validates the add-channel form when its positive button is pressed. If every field passes, it
 * builds a ChannelEntry, stores it on the dialog and passes it to the dialog's listener. Each of
 * the three fields is first checked for blank text, which sets or clears that field's layout
 * error; the order and number are then parsed as integers through parseField. Nothing is checked
 * when the dialog has no listener, and any exception is printed rather than thrown.
 */
package unnamed;

import android.content.DialogInterface;
import android.support.design.widget.TextInputLayout;
import android.widget.EditText;

class AddChannelPositiveListener implements DialogInterface.OnClickListener {
    final AddChannelDialog owner;
    // --- Properties ---
    final EditText nameInput;
    final TextInputLayout nameLayout;
    final EditText orderInput;
    final TextInputLayout orderLayout;
    final EditText numberInput;
    final TextInputLayout numberLayout;


    AddChannelPositiveListener(AddChannelDialog owner, EditText channelName, TextInputLayout channelNamelayout, EditText channelOrder, TextInputLayout channelOrderlayout, EditText channelNumber, TextInputLayout channelNumberlayout) {
        this.owner = owner;
        this.nameInput = channelName;
        this.nameLayout = channelNamelayout;
        this.orderInput = channelOrder;
        this.orderLayout = channelOrderlayout;
        this.numberInput = channelNumber;
        this.numberLayout = channelNumberlayout;
    }

    @Override
    public void onClick(DialogInterface dialog,
                        int which) {
        if (owner.listener != null) {
            try {
                // Counts blank fields; a single blank field is enough to block the entry.
                int validations = 0;

                if (nameInput.getText().toString().trim().isEmpty()) {
                    nameLayout.setError("Please fill the Channel Name!");
                    validations++;
                } else {
                    // Clears an error left from an earlier press once the field has text.
                    nameLayout.setErrorEnabled(false);
                }

                if (orderInput.getText().toString().trim().isEmpty()) {
                    orderLayout.setError("Please fill the Channel Order!");
                    validations++;
                } else {
                    orderLayout.setErrorEnabled(false);
                }
                if (numberInput.getText().toString().trim().isEmpty()) {
                    numberLayout.setError("Please fill the Channel Number on TV!");
                    validations++;
                } else {
                    numberLayout.setErrorEnabled(false);
                }

                // An empty or non-numeric order or number yields null; a non-numeric one shows
                // its error, and no channel is delivered.
                Integer order = parseField(orderInput, orderLayout, "Please enter a valid Channel Order!");
                Integer number = parseField(numberInput, numberLayout, "Please enter a valid Channel Number on TV!");

                // Example: name "News", order "5" and number "12" give validations 0, order 5 and
                // number 12, so ChannelEntry(5, 12, "News") is sent. An order of "5a" passes the
                // blank check but parses to null, so nothing is sent.
                if (validations == 0 && order != null && number != null) {
                    // The name is stored untrimmed, although the blank check used the trimmed
                    // text.
                    owner.channel = new ChannelEntry(order, number, nameInput.getText().toString());
                    owner.listener.onChannelAdded(owner.channel);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Returns the trimmed text as an Integer. Blank text gives null and leaves the error alone.
     * Text that is not a valid int, such as "abc" or an out-of-range "99999999999", gives null and
     * puts the given error on the layout.
     */
    private Integer parseField(EditText input, TextInputLayout layout, String error) {
        String text = input.getText().toString().trim();
        if (text.isEmpty()) {
            return null;
        }
        try {
            return Integer.valueOf(text);
        } catch (NumberFormatException e) {
            layout.setError(error);
            return null;
        }
    }
}
