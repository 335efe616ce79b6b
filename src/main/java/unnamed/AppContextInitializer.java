/*
 * Stores the application context in the statics that FontProvider and MultiScreenManager read; it
 * must run before either is used.
 */
package unnamed;

import android.content.Context;

public final class AppContextInitializer {

    public static void init(Context context) {
        MultiScreenManager.appContext = context.getApplicationContext();
        FontProvider.appContext = context.getApplicationContext();
    }
}
