package unnamed;

import android.content.Context;

/**
 * The alert dialog builder under the name some dialogs use; see AlertDialogBuilder.
 */
public class DialogBuilder extends AlertDialogBuilder {

    public DialogBuilder(Context context) {
        super(context);
    }
}
