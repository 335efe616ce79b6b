package unnamed;

import android.content.ClipData;
import android.view.View;

import com.ElvoVia.GUI.ActivityFav;

/**
 * A long press on a favourite cell starts dragging it; FavDragListener moves it and shows it
 * again at the end.
 */
public class FavLongClickListener implements View.OnLongClickListener {

    /**
     * Neither parameter is used; the second only selects this constructor, as in FavDragListener.
     */
    public FavLongClickListener(ActivityFav activity, Object ignored) {
    }

    @Override
    public boolean onLongClick(View view) {
        view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), view, 0);
        view.setVisibility(View.INVISIBLE);
        return true;
    }
}
