/*
 * Lists device type names, swapping each of eight known type keys for a localized label and an
 * icon. getView hides the icon, then tests the item against those keys. A match shows the icon,
 * replaces the text and raises typeMatched. Unknown types keep the raw string with no icon.
 * typeMatched only becomes true in getView and only clear() resets it, so callers can tell whether
 * any row bound since the last clear matched a known type.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import java.util.ArrayList;

public class DeviceTypeAdapter extends ArrayAdapter<String> {

    private ArrayList<String> items = new ArrayList<>();
    private int index = 0;
    private Context context;
    /**
     * Reflects only the rows actually drawn so far, not every item in the list.
     */
    public boolean typeMatched = false;

    public DeviceTypeAdapter(Context context, ArrayList<String> items, int listViewResourceId, int textViewResourceId) {
        super(context, listViewResourceId, textViewResourceId, items);
        this.context = context;
    }

    @Override
    public void clear() {
        super.clear();
        // Reset together with the data so a match from the old items does not carry over to the
        // new ones.
        this.typeMatched = false;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ImageView iconImageView;
        TextView typeNameTextView;

        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            if (vi != null) {
                convertView = vi.inflate(R.layout.item_list_device_type, parent, false);
            }
        }

        String device = getItem(position);
        // If the inflater was unavailable, convertView is still null here and null is returned. A
        // null item returns the row without rebinding it.
        if (device == null || convertView == null) {
            return convertView;
        }

        typeNameTextView = (TextView) convertView.findViewById(android.R.id.text1);
        iconImageView = (ImageView) convertView.findViewById(R.id.imgDeviceTypeIcon);
        typeNameTextView.setText(device);
        // The tag keeps the raw type key, because a match below replaces the visible text with a
        // localized label.
        typeNameTextView.setTag(device);
        // Hidden first because a recycled row may still show the icon of a known type it displayed
        // earlier.
        iconImageView.setVisibility(View.GONE);
        // Matching is exact and case-sensitive, so "tv" falls through every check and shows only
        // its text.
        if (device.equals("TV")) {
            iconImageView.setVisibility(View.VISIBLE);
            iconImageView.setImageResource(R.drawable.ac_icon_device_tv_holo);
            typeNameTextView.setText(R.string.lbl_tv);
            typeMatched = true;
        }
        if (device.equals("Air Conditioner")) {
            iconImageView.setVisibility(View.VISIBLE);
            iconImageView.setImageResource(R.drawable.ac_icon_device_ac_holo);
            typeNameTextView.setText(R.string.lbl_ac);
            typeMatched = true;
        }
        if (device.equals("AV Receiver")) {
            iconImageView.setVisibility(View.VISIBLE);
            iconImageView.setImageResource(R.drawable.ac_icon_device_av_holo);
            typeNameTextView.setText(R.string.lbl_av);
            typeMatched = true;
        }

        // Projector reuses the TV icon with its own label.
        if (device.equals("Projector")) {
            iconImageView.setVisibility(View.VISIBLE);
            iconImageView.setImageResource(R.drawable.ac_icon_device_tv_holo);
            typeNameTextView.setText(R.string.lbl_projector);
            typeMatched = true;
        }

        if (device.equals("Disc Player")) {
            iconImageView.setVisibility(View.VISIBLE);
            iconImageView.setImageResource(R.drawable.ac_icon_device_disc_holo);
            typeNameTextView.setText(R.string.lbl_disc_player);
            typeMatched = true;
        }

        if (device.equals("Home Automation")) {
            iconImageView.setVisibility(View.VISIBLE);
            iconImageView.setImageResource(R.drawable.ac_icon_device_others);
            typeNameTextView.setText(R.string.lbl_home_automation);
            typeMatched = true;
        }

        if (device.equals("Media Streamer")) {
            iconImageView.setVisibility(View.VISIBLE);
            iconImageView.setImageResource(R.drawable.ac_icon_device_others_holo);
            typeNameTextView.setText(R.string.lbl_media_streamer);
            typeMatched = true;
        }

        if (device.equals("Set Top Box")) {
            iconImageView.setVisibility(View.VISIBLE);
            iconImageView.setImageResource(R.drawable.ac_icon_device_stb_holo);
            typeNameTextView.setText(R.string.lbl_set_top_box);
            typeMatched = true;
        }

        return convertView;
    }

}
