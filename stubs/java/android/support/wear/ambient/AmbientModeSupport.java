// Stand-in for android.support.wear.ambient.AmbientModeSupport (com.android.support:wear, not served):
// no watch face system here ever puts the screen into ambient mode, so the callbacks are only kept.
package android.support.wear.ambient;

import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

/** Ties an activity to the system's ambient mode through the callback it provides. */
public final class AmbientModeSupport {

    /** Implemented by the activity; its callback is taken once, at attach. */
    public interface AmbientCallbackProvider {
        AmbientCallback getAmbientCallback();
    }

    /** Told when the screen enters or leaves ambient mode. */
    public abstract static class AmbientCallback {
        public void onEnterAmbient(Bundle ambientDetails) {
        }

        public void onExitAmbient() {
        }
    }

    private AmbientModeSupport() {
    }

    /** Takes the activity's callback; throws, as the library does, if the activity provides none. */
    public static void attach(FragmentActivity activity) {
        if (!(activity instanceof AmbientCallbackProvider)) {
            throw new IllegalStateException(
                    "This activity must implement AmbientModeSupport.AmbientCallbackProvider");
        }
        ((AmbientCallbackProvider) activity).getAmbientCallback();
    }
}
