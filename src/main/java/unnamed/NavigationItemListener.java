package unnamed;

import android.support.design.widget.BottomNavigationView;

/**
 * Item selection of the main screen's bottom navigation.
 */
public interface NavigationItemListener extends BottomNavigationView.OnNavigationItemSelectedListener {
}
