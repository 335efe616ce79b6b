/*
 * Implements the drawer view on a WearableNavigationDrawer by inflating one of seven layouts,
 * chosen by item count, together with a peek view. setItemCount must run before setItem or the
 * highlight methods, because it creates the icon array they index. The presenter must be set
 * before setItemCount, because each icon's click listener captures the presenter at that point.
 * Delayed opening goes through a main-looper handler, and scheduling it again cancels any pending
 * run.
 */
package unnamed;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Looper;
import android.support.wearable.view.CircledImageView;
import android.support.wearable.view.drawer.WearableNavigationDrawer;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

public class WearableDrawerView implements DrawerView {

  /**
   * Slot j of the inflated layout is found by the id at index j, so at most seven icons can be
   * bound.
   */
  private static final int[] iconIds = new int[] {
    R.id.wearable_support_nav_drawer_icon_0,
    R.id.wearable_support_nav_drawer_icon_1,
    R.id.wearable_support_nav_drawer_icon_2,
    R.id.wearable_support_nav_drawer_icon_3,
    R.id.wearable_support_nav_drawer_icon_4,
    R.id.wearable_support_nav_drawer_icon_5,
    R.id.wearable_support_nav_drawer_icon_6
  };

  /**
   * Indexed by item count: entry n is the layout for n items, and the 0 at index 0 marks a count
   * with no layout.
   */
  private static final int[] itemLayouts = new int[] {
      0, // invalid number of items
      R.layout.single_page_nav_drawer_1_item,
      R.layout.single_page_nav_drawer_2_item,
      R.layout.single_page_nav_drawer_3_item,
      R.layout.single_page_nav_drawer_4_item,
      R.layout.single_page_nav_drawer_5_item,
      R.layout.single_page_nav_drawer_6_item,
      R.layout.single_page_nav_drawer_7_item
  };

  private final Handler handler = new Handler(Looper.getMainLooper());
  private final Runnable peekRunnable = new Runnable() {
    @Override
    public void run() {
      drawer.d();
    }
  };

  private DrawerController presenter;
  final WearableNavigationDrawer drawer;
  private TextView labelView;
  private CircledImageView[] circleIcons;

  public WearableDrawerView(WearableNavigationDrawer navigationDrawer) {
    if (navigationDrawer == null) {
      throw new IllegalArgumentException("Received null navigationDrawer.");
    }
    this.drawer = navigationDrawer;
  }

  @Override
  public void setPresenter(DrawerController presenter) {
    this.presenter = presenter;
  }

  @Override
  public void setItemCount(int num) {
    // A count below 1 or above 7 clears the drawer content, and labelView and circleIcons keep
    // their earlier values.
    if (num < 0 || num >= itemLayouts.length || itemLayouts[num] == 0) {
      drawer.setDrawerContent(null);
      return;
    }

    int resId = itemLayouts[num];
    LayoutInflater inflater = LayoutInflater.from(drawer.getContext());

    // Inflated with the drawer as parent so the drawer's layout params apply, but not attached to
    // it.
    View content = inflater.inflate(resId, drawer, false);
    View peek = inflater.inflate(R.layout.single_page_nav_drawer_peek_view, drawer, false);

    // Setup text/title
    labelView = (TextView) content.findViewById(R.id.wearable_support_nav_drawer_text);

    // Setup icons
    circleIcons = new CircledImageView[num];
    for (int j = 0; j < num; j++) {
      circleIcons[j] = (CircledImageView) content.findViewById(iconIds[j]);
      // Each listener keeps the presenter set at this moment, so a later setPresenter does not
      // reach these icons.
      circleIcons[j].setOnClickListener(new ItemClickListener(j, presenter));
      // Every circle starts hidden; the presenter then shows the one for the selected index.
      circleIcons[j].setCircleHidden(true);
    }

    drawer.setDrawerContent(content);
    drawer.setPeekContent(peek);
  }

  @Override
  public void setItem(int i, Drawable d, String contentDescription) {
    // i must be below the count given to the last setItemCount, or the array access fails.
    circleIcons[i].setImageDrawable(d);
    circleIcons[i].setContentDescription(contentDescription);
  }

  @Override
  public void setLabel(String label, boolean popup) {
    // With a label view the text is simply replaced; only without one, and only when popup is
    // true, is a short centred toast shown instead.
    if (labelView != null) {
      labelView.setText(label);
    } else if (popup) {
      Toast toast = Toast.makeText(drawer.getContext(), label, Toast.LENGTH_SHORT);
      toast.setGravity(Gravity.CENTER, 0, 0);
      toast.show();
    }
  }

  @Override
  public void showItemHighlight(int i) {
    circleIcons[i].setCircleHidden(false);
  }

  @Override
  public void hideItemHighlight(int i) {
    circleIcons[i].setCircleHidden(true);
  }

  @Override
  public void showDrawerAfter(long millis) {
    // Removing first means only the latest delay counts; for example, two 500 ms calls made 100 ms
    // apart open the drawer once, 500 ms after the second call.
    handler.removeCallbacks(peekRunnable);
    handler.postDelayed(peekRunnable, millis);
  }

  @Override
  public void showDrawer() {
    drawer.e();
  }
}
