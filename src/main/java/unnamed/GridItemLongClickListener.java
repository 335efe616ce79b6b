package unnamed;

import android.content.ClipData;
import android.view.View;

/**
 * A long press on a cell of the custom button grid starts dragging it; ButtonDragListener moves
 * it and shows it again at the end.
 */
class GridItemLongClickListener implements View.OnLongClickListener {

    final RemoteButtonFragment fragment;

    GridItemLongClickListener(RemoteButtonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onLongClick(View view) {
        view.startDrag(ClipData.newPlainText("", ""), new View.DragShadowBuilder(view), view, 0);
        view.setVisibility(View.INVISIBLE);
        return true;
    }
}
