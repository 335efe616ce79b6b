/*
 * Holds one list row's views for DeviceListAdapter2, which fills the fields after inflating the
 * row; the token constructor ignores its token and delegates to the private one.
 */
package unnamed;

import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

class ViewHolder {

    ImageView icon;
    TextView secondaryText;
    TextView primaryText;
    ProgressBar progressBar;

    final DeviceListAdapter2 adapter;

    private ViewHolder(DeviceListAdapter2 deviceListAdapter2) {
        adapter = deviceListAdapter2;
    }

    ViewHolder(DeviceListAdapter2 param0deviceListAdapter3, ViewHolderToken viewHolderToken) {
        this(param0deviceListAdapter3);
    }
}
