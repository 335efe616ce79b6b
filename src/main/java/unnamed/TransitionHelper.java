package unnamed;

import android.support.transition.TransitionManager;
import android.view.ViewGroup;

public final class TransitionHelper {
    private TransitionHelper() {
    }

    /** Animates the layout's next change, such as a child becoming visible. */
    public static void animateLayout(ViewGroup layout) {
        TransitionManager.beginDelayedTransition(layout);
    }
}
