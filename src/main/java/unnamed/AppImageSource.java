/*
 * Lets an item hand out its icon URL and keep the loaded Bitmap.
 */
package unnamed;

import android.graphics.Bitmap;

public interface AppImageSource {
  void setBitmap(Bitmap bitmap);
  Bitmap getBitmap();
  String getIconUrl();
}
