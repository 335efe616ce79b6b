package unnamed;

import android.support.wearable.view.AcceptDenyDialogFragment;

/**
 * Receives the fragment and which of its buttons was clicked, as a DialogInterface button
 * constant.
 */
public interface AcceptDenyResultListener {
  /**
   * Callback for handling click results.
   *
   * @param acceptDenyDialogFragment The dialog.
   * @param clickResult The int showing which button was pressed as defined by {@link
   * android.content.DialogInterface}.
   */
  void onResult(AcceptDenyDialogFragment acceptDenyDialogFragment, int clickResult);
}
