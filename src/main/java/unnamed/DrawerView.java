/*
 * The display side, driven by the presenter: it is told the item count, each item's icon and
 * title, the label, which highlight to show and when to open the drawer.
 */
package unnamed;

import android.graphics.drawable.Drawable;

public interface DrawerView {

  void setPresenter(DrawerController presenter);

  void setItemCount(int num);

  void setItem(int i, Drawable drawable, String contentDescription);

  void setLabel(String label, boolean popup);

  void showItemHighlight(int i);

  void hideItemHighlight(int i);

  void showDrawerAfter(long millis);

  void showDrawer();
}
