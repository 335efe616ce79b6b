/*
 * Reorders the remote button grid while a button is dragged. Each drag-location event moves the
 * dragged view to the grid slot under the pointer, and the button is shown again on drop or when a
 * drag ends without a drop.
 */
package unnamed;

import android.view.DragEvent;
import android.view.View;

class ButtonDragListener implements View.OnDragListener {

    final RemoteButtonFragment fragment;

    ButtonDragListener(RemoteButtonFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onDrag(View view, DragEvent dragEvent) {

        View draggedButton = (View) dragEvent.getLocalState();

        switch (dragEvent.getAction()) {
            case DragEvent.ACTION_DRAG_STARTED :
                break;

            case DragEvent.ACTION_DRAG_ENTERED :
                break;

            case DragEvent.ACTION_DRAG_LOCATION:

                // The listener is attached to the grid, so this only skips events whose target
                // view is the dragged button itself.
                if (draggedButton == view) return true;

                // remove current view and add at updated location
                int newIndex = fragment.getGridIndexAt(dragEvent.getX(), dragEvent.getY());
                fragment.buttonGrid.removeView(draggedButton);
                fragment.buttonGrid.addView(draggedButton, newIndex);

                break;

            case DragEvent.ACTION_DRAG_EXITED :
                break;

            case DragEvent.ACTION_DROP:

                draggedButton.setVisibility(View.VISIBLE);

                break;

            case DragEvent.ACTION_DRAG_ENDED :

                if (!dragEvent.getResult()) {
                    draggedButton.setVisibility(View.VISIBLE);
                }

                break;
        }

        // Returning true for every action, ACTION_DRAG_STARTED included, keeps Android delivering
        // the later events of this drag here.
        return true;
    }
}
