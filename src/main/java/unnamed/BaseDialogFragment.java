package unnamed;

import android.support.v4.app.DialogFragment;

/**
 * Base of the app's dialogs: a support-library DialogFragment, shown with show(fm, tag).
 */
public class BaseDialogFragment extends DialogFragment {
}
