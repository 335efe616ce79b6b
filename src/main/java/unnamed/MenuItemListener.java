package unnamed;

import android.support.v7.widget.PopupMenu;

/**
 * Item clicks of a PopupMenuHelper.
 */
public interface MenuItemListener extends PopupMenu.OnMenuItemClickListener {
}
