/*
 * Connects a DrawerAdapter that supplies items to a DrawerView that shows them, and tracks the
 * item count and the selected index. refresh pulls the count, icons and titles from the adapter
 * and pushes them to the view. selectItem moves the highlight, opens the drawer and tells the
 * adapter. Nothing is pushed until an adapter is set.
 */
package unnamed;

public class DrawerPresenter implements DrawerController {
  private final DrawerView ui;

  private DrawerAdapter adapter;
  private final boolean immediate;

  private int itemCount = 0;
  private int selectedIndex = 0;

  public DrawerPresenter(DrawerView ui, boolean immediate) {
    if (ui == null) {
      throw new IllegalArgumentException("Received null ui.");
    }

    this.immediate = immediate;
    this.ui = ui;

    ui.setPresenter(this);
    refresh();
  }

  public void refresh() {
    if (adapter == null) {
      return;
    }

    int newItemCount = adapter.getCount();
    if (itemCount != newItemCount) {
      itemCount = newItemCount;
      // Keeps the selection in range when the count changes; for example, index 4 with 3 items
      // becomes 2, and with 0 items it becomes 0.
      selectedIndex = Math.max(0, Math.min(selectedIndex, newItemCount - 1));
      ui.setItemCount(newItemCount);
    }

    // The view's item slots are rebuilt only when the count changes, but icons and titles are
    // pushed on every refresh.
    for (int i = 0; i < itemCount; i++) {
      ui.setItem(i, adapter.getIcon(i), adapter.getTitle(i));
    }

    if (itemCount > 0) {
      ui.setLabel(adapter.getTitle(selectedIndex), false);
      ui.showItemHighlight(selectedIndex);
    }
  }

  @Override
  public boolean isCircular() {
    return false;
  }

  @Override
  public void setAdapter(DrawerAdapter adapter) {
    if (adapter == null) {
      throw new IllegalArgumentException("Received null adapter.");
    }

    this.adapter = adapter;
    this.adapter.registerPresenter(this);
    refresh();
  }

  @Override
  public void selectItem(int i) {
    ui.hideItemHighlight(selectedIndex);
    ui.showItemHighlight(i);
    selectedIndex = i;

    if (immediate) {
      ui.showDrawer();
    } else {
      // In non-immediate mode the drawer opens after a delay of 500 ms.
      ui.showDrawerAfter(500L);
    }

    if (adapter != null) {
      ui.setLabel(adapter.getTitle(i), true);
      adapter.onItemSelected(i);
    }
  }
}
