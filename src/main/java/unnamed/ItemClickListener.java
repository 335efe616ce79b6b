/*
 * Forwards a click on one drawer icon to the controller as a selection of the fixed position given
 * at construction.
 */
package unnamed;

import android.view.View;

class ItemClickListener implements View.OnClickListener {

  private final DrawerController presenter;
  private final int position;

  ItemClickListener(int position, DrawerController presenter) {
    this.position = position;
    this.presenter = presenter;
  }

  @Override
  public void onClick(View view) {
    presenter.selectItem(position);
  }
}
