/*
 * Shows each RemoteDevice2 of a list as a row with its name and either a selected icon or, while
 * the device powers down, a tinted spinner. Rows reuse recycled views through a ViewHolder stored
 * as the view's tag, so the findViewById lookups run only when a row is first inflated.
 */
package unnamed;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import java.util.List;

/**
 * Adapter that lists remote devices
 */
public class DeviceListAdapter2 extends ArrayAdapter {
    private static final String TAG = "iqb";
    private Context context;

    public DeviceListAdapter2(Context context, List list) {
        // The -1 resource id is never used to inflate anything, because getView builds every row
        // itself from list_item_item.
        super(context, -1);
        this.context = context;
        addAll(list);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RemoteDevice2 device = (RemoteDevice2) getItem(position);

        LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

        ViewHolder holder;

        if (convertView != null) {
            // A recycled row always carries a ViewHolder as its tag, because every newly inflated
            // row gets one below.
            holder = (ViewHolder) convertView.getTag();
        } else {
            convertView = vi.inflate(R.layout.list_item_item, null);
            holder = new ViewHolder(this, null);
            holder.primaryText = (TextView) convertView.findViewById(R.id.item_primary_text);
            holder.secondaryText = (TextView) convertView.findViewById(R.id.item_secondary_text);
            holder.icon = (ImageView) convertView.findViewById(R.id.icon);
            holder.progressBar = (ProgressBar)convertView.findViewById(R.id.progressBar);
            convertView.setTag(holder);
        }

        // A null item gets the default name and returns before the icon, the spinner and the
        // enabled state are set.
        if (device == null) {
            holder.primaryText.setText(R.string.remote_manufacturer_default);
            return convertView;
        }

        // TextUtils.isEmpty treats a null name and an empty name alike, so both show the default
        // name.
        if (TextUtils.isEmpty(device.getName()))
            holder.primaryText.setText(R.string.remote_manufacturer_default);
        else
            holder.primaryText.setText(DeviceUtils.normalizeTvName(device.getName()));

        // Every state other than POWERING_DOWN shows the icon and keeps the row enabled.
        // POWERING_DOWN hides the icon, disables the row and shows the spinner tinted with
        // colorControlActivated using SRC_IN.
        if (device.getState() != PowerState.POWERING_DOWN) {
            holder.progressBar.setVisibility(View.GONE);
            holder.icon.setImageResource(R.drawable.device_selected);
            holder.icon.setVisibility(View.VISIBLE);
            convertView.setEnabled(true);
        } else {
            holder.progressBar.setVisibility(View.VISIBLE);
            holder.progressBar.getIndeterminateDrawable().setColorFilter(context.getResources().getColor(R.color.colorControlActivated),
                    android.graphics.PorterDuff.Mode.SRC_IN);
            holder.icon.setVisibility(View.GONE);
            holder.icon.setImageResource(R.drawable.device_selected);
            convertView.setEnabled(false);
        }

        return convertView;
    }
}
