package unnamed;

import android.content.Context;
import android.graphics.Typeface;

/**
 * Resources and typefaces for code that has no Context of its own. appContext is set by MyApp.
 */
public final class AppResources {
    public static Context appContext;

    private AppResources() {
    }

    /** Thin (weight 200). */
    public static Typeface getPrimaryTypeface() {
        return Typeface.create("sans-serif-thin", Typeface.NORMAL);
    }

    /** Light (weight 300). */
    public static Typeface getSecondaryTypeface() {
        return Typeface.create("sans-serif-light", Typeface.NORMAL);
    }

    /** Regular (weight 400). */
    public static Typeface getSamsungTypeface() {
        return Typeface.create("sans-serif", Typeface.NORMAL);
    }

    /** Medium (weight 600). */
    public static Typeface getTertiaryTypeface() {
        return Typeface.create("sans-serif-medium", Typeface.NORMAL);
    }

    /** Bold (weight 700). */
    public static Typeface getQuaternaryTypeface() {
        return Typeface.create("sans-serif", Typeface.BOLD);
    }

    public static String getStringResource(int id) {
        return appContext.getString(id);
    }

    public static int getDimensionPixelSize2(int id) {
        return appContext.getResources().getDimensionPixelSize(id);
    }
}
