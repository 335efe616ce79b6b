package unnamed;

import android.support.wearable.view.AcceptDenyDialogFragment;

/**
 * Notified with the fragment when an AcceptDenyDialogFragment is cancelled.
 */
public interface AcceptDenyCancelListener {
  /**
   * Callback for cancellation.
   *
   * @param acceptDenyDialogFragment The dialog.
   */
  void onCancelled(AcceptDenyDialogFragment acceptDenyDialogFragment);
}
