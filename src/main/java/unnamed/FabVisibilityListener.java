package unnamed;

import android.support.design.widget.FloatingActionButton;

/**
 * Both callbacks do nothing by default, so subclasses override only the ones they need.
 */
public abstract class FabVisibilityListener {

    /*
     * Callbacks for a floating action button
     * being shown or hidden
     */
    public void onFabShown(FloatingActionButton fab) {

    }

    public void onFabHidden(FloatingActionButton fab) {

    }
}
