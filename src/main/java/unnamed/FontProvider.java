/*
 * Loads the Roboto Light font from assets on first use and returns the cached Typeface after that;
 * appContext must be set first.
 */
package unnamed;

import android.content.Context;
import android.graphics.Typeface;

public final class FontProvider {

    static volatile Context appContext;

    private static Typeface typeface;

    public static Typeface getRobotoLight() {
        if (typeface == null) {
            typeface = Typeface.createFromAsset(appContext.getAssets(), "fonts/Roboto-Light.ttf");
        }
        return typeface;
    }
}
