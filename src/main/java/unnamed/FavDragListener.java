/*
 * Reorders views in ActivityFav's grid while they are being dragged. On each location event, the
 * dragged view, carried as the drag's local state, is moved to the index from calculateNewIndex.
 * It is made visible again on drop or when a drag ends unsuccessfully.
 */
package unnamed;

import android.view.DragEvent;
import android.view.View;

import com.ElvoVia.GUI.ActivityFav;

public class FavDragListener implements View.OnDragListener {

    final ActivityFav activity;

    private FavDragListener(ActivityFav activity) {
        this.activity = activity;
    }

    public FavDragListener(ActivityFav activity, Object ignored) {
        this(activity);
    }

    @Override
    public boolean onDrag(View v, DragEvent event) {

        View view = (View) event.getLocalState();


        switch (event.getAction()) {
            case DragEvent.ACTION_DRAG_ENDED:
                // After a successful drop, the drop branch has already shown the view, so only
                // failed drags restore it here.
                if (!event.getResult()) {
                    view.setVisibility(View.VISIBLE);
                }
                break;
            case DragEvent.ACTION_DROP:
                view.setVisibility(View.VISIBLE);

                break;
            case DragEvent.ACTION_DRAG_LOCATION:
                if (view == v) return true;
                // Move the dragged view to the grid position under the pointer
                int newIndex = activity.calculateNewIndex(event.getX(), event.getY());
                activity.gridView.removeView(view);
                activity.gridView.addView(view, newIndex);
                break;
            default:
                break;
        }
        // Returning true for every event keeps this listener receiving the rest of the drag.
        return true;
    }
}
