package unnamed;

import android.content.Context;
import android.support.v7.app.AlertDialog;

/**
 * Builder of the app's alert dialogs, in the app's AppCompat theme.
 */
public class AlertDialogBuilder extends AlertDialog.Builder {

    public AlertDialogBuilder(Context context) {
        super(context);
    }
}
