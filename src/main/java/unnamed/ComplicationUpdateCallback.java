/*
 * Callback for provider updates: onConnected may be overridden and defaults to nothing, while
 * onComplicationUpdated is required.
 */
package unnamed;

import android.support.wearable.complications.ComplicationProviderInfo;

public abstract class ComplicationUpdateCallback {
    public void onConnected() {
    }

    public abstract void onComplicationUpdated(int i, ComplicationProviderInfo complicationProviderInfo);
}
