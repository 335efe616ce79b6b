package unnamed;

import android.view.MenuItem;

/**
 * interface for menu item handling.
 */
public interface MenuItemHandler {
	/**
	 * Called when a menu item is selected.
	 * @param menuItem menu item
	 * @return whether the item was handled
	 */
	boolean onMenuItemSelected(MenuItem menuItem);
}
