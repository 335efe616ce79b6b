package unnamed;

/**
 * A long press on a cell of the custom button grid starts dragging it, as on a favourite cell;
 * ButtonDragListener moves it and shows it again at the end.
 */
class GridItemLongClickListener extends FavLongClickListener {

    GridItemLongClickListener(RemoteButtonFragment fragment) {
        super(null, null);
    }
}
