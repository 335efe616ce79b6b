/*
 * Reads a collection-enabled boolean from the app's manifest meta-data and treats collection as on
 * unless that flag is explicitly false.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Bundle;

public class CrashlyticsCollectionGate implements CollectionGate {
    @Override
    public boolean isCollectionEnabled(Context context) {
        try {
            String packageName = context.getPackageName();
            Bundle metaData = context.getPackageManager()
                    .getApplicationInfo(packageName, PackageManager.GET_META_DATA).metaData;
            // A missing meta-data bundle and a missing key both count as enabled.
            return metaData == null || metaData.getBoolean("firebase_crashlytics_collection_enabled", true);
        } catch (PackageManager.NameNotFoundException e) {
            // If the package cannot be looked up, collection defaults to enabled.
            return true;
        }
    }
}
