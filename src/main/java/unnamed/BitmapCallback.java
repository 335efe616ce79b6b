/*
 * Callback receiving either a loaded Bitmap or an Error.
 */
package unnamed;

import android.graphics.Bitmap;

public interface BitmapCallback {
    void onBitmap(Bitmap bitmap);

    void onError(Error error);
}
