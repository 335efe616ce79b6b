/*
 * On a long press, gives haptic feedback and, when the fragment's activity is the main activity
 * class, sends a CLICK key press to the TV together with a fixed view id.
 */
package unnamed;

import android.view.HapticFeedbackConstants;
import android.view.View;

import com.ElvoVia.GUI.ActivityNewMain2017;

class RemoteLongClickListener implements View.OnLongClickListener {
    final RemoteFragment owner;


    RemoteLongClickListener(RemoteFragment owner) {
        this.owner = owner;
    }

    @Override
    public boolean onLongClick(View v) {
        v.performHapticFeedback(HapticFeedbackConstants.LONG_PRESS);
        final KeyAction2 keyCharCode = KeyAction2.CLICK;
        if (owner.getActivity() instanceof ActivityNewMain2017) {
            ((ActivityNewMain2017) owner.getActivity()).sendKeyPressToTV(keyCharCode, 2131362253);
        }
        // Returning true marks the long press as handled, so no normal click follows it.
        return true;
    }
}
