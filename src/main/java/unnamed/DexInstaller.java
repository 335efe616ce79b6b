package unnamed;

import android.content.Context;
import android.support.multidex.MultiDex;

public final class DexInstaller {
    private DexInstaller() {
    }

    /** Loads the secondary dex files on devices without native multidex. */
    public static void install(Context context) {
        MultiDex.install(context);
    }
}
