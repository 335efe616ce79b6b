package unnamed;

import android.support.design.widget.NavigationView;
import android.view.MenuItem;

/**
 * interface for menu item handling.
 */
public interface MenuItemHandler extends NavigationView.OnNavigationItemSelectedListener {
	/**
	 * Called when a menu item is selected.
	 * @param menuItem menu item
	 * @return whether the item was handled
	 */
	boolean onMenuItemSelected(MenuItem menuItem);

	@Override
	default boolean onNavigationItemSelected(MenuItem menuItem) {
		return onMenuItemSelected(menuItem);
	}
}
