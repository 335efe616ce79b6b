/*
 * Decides, for a given Context, whether data collection is currently enabled.
 */
package unnamed;

import android.content.Context;

public interface CollectionGate {
    boolean isCollectionEnabled(Context context);
}
