package unnamed;

import android.support.v7.app.AppCompatDelegate;

/**
 * App-wide AppCompat switches.
 */
public final class LibraryLoader {
    private LibraryLoader() {
    }

    /** Lets vector drawables be used from resources on older platforms. */
    public static void setVectorSupportEnabled(boolean enabled) {
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(enabled);
    }

    public static void setEnabled(boolean enabled) {
        setVectorSupportEnabled(enabled);
    }

    /** One of the AppCompatDelegate MODE_NIGHT_* values. */
    public static void setNightMode(int mode) {
        AppCompatDelegate.setDefaultNightMode(mode);
    }
}
