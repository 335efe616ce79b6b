/*
 * Thin PopupMenu subclass that adds only two constructors, which pass straight to the support
 * library.
 */
package unnamed;

import android.content.Context;
import android.support.v7.widget.PopupMenu;
import android.view.View;

/**
 * A popup menu anchored to a view.
 */
public class PopupMenuHelper extends PopupMenu {
    public PopupMenuHelper(Context context, View anchor) {
        super(context, anchor);
    }

    /**
     * gravity sets the menu's alignment against the anchor, as a Gravity value.
     */
    public PopupMenuHelper(Context context, View anchor, int gravity) {
        super(context, anchor, gravity);
    }
}
