package unnamed;

import android.support.wearable.view.AcceptDenyDialogFragment;

/**
 * Notified with the fragment when an AcceptDenyDialogFragment is dismissed.
 */
public interface AcceptDenyDismissListener {
  /**
   * Callback for dismissal.
   *
   * @param acceptDenyDialogFragment The dialog.
   */
  void onDismissed(AcceptDenyDialogFragment acceptDenyDialogFragment);
}
