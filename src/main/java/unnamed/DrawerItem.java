/*
 * Plain holder that pairs an item's drawable with a resource id; neither field is validated.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public class DrawerItem {
  public Drawable drawable;
  public int resourceId;
}
