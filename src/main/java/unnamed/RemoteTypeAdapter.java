/*
 * Supplies the remote-type rows for a list view, pairing label strings with icon drawables by
 * position. Six entries are always present, and a seventh is added to both lists when the app is
 * not premium, so labels and icons keep the same length. getView inflates a compact or a normal
 * row layout and fills in its icon and label. getItem returns null and getItemId returns 0 for
 * every position.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ElvoVia.GUI.MyApp;

import java.util.ArrayList;

public class RemoteTypeAdapter extends BaseAdapter {
    private boolean compact = false;
    private Context context;
    private ArrayList<String> labels = new ArrayList<>();
    private Integer[] icons = {};
    private MyApp app;

    public RemoteTypeAdapter(Context context) {
        this.context = context;
        this.app = MyApp.class.cast(context.getApplicationContext());
        labels.add(this.context.getResources().getString(2131886155));
        labels.add(this.context.getResources().getString(2131886156));
        labels.add(this.context.getResources().getString(2131886154));
        labels.add(this.context.getResources().getString(2131886153));
        labels.add(this.context.getResources().getString(2131886307));
        labels.add(this.context.getString(2131886157));
        // This check must match the one in loadIcons; if they differ, labels and icons differ in
        // count and getView can index past the end of the labels.
        if (!app.isPremium())
            labels.add(this.context.getResources().getString(2131886152));

        loadIcons();
    }

    @Override
    public final int getCount() {
        // The count follows the icon array, for example 7 for a non-premium user and 6 for a
        // premium one.
        return icons.length;
    }

    @Override
    public Object getItem(int index) {
        return null;
    }

    @Override
    public long getItemId(int index) {
        return 0;
    }

    @Override
    public View getView(int pos, View view, ViewGroup container) {

        // A view is inflated only when none is given; a recycled one is filled in again for this
        // position.
        if (view == null) {
            final LayoutInflater inflater = LayoutInflater.from(this.context);
            if (this.compact) {
                view = inflater.inflate(2131558501, null);
                // Only a freshly inflated compact view at position 0 gets this background; a
                // recycled view keeps the background it already had.
                if (pos==0)
                    view.setBackgroundResource(2131231182);
            }
            else {
                view = inflater.inflate(2131558500, null);
            }
        }
        // Both row layouts must contain these two views.
        final ImageView icon = (ImageView) view.findViewById(R.id.toolbar_icon);
        final TextView label = (TextView) view.findViewById(R.id.toolbar_label);
        icon.setImageResource(icons[pos]);
        label.setText(labels.get(pos));
        // The typeface is applied on every bind, so each row uses it whether it was just inflated
        // or recycled.
        label.setTypeface(FontProvider.getRobotoLight());

        return view;
    }

    /**
     * Adds icons in the same order as the labels in the constructor, so icons[i] belongs with
     * labels.get(i).
     */
    private void loadIcons() {
        ArrayList<Integer> tempIcons = new ArrayList<>();

        tempIcons.add(2131231144);
        tempIcons.add(2131231146);
        tempIcons.add(2131231145);
        tempIcons.add(2131231143);
        tempIcons.add(2131231141);
        tempIcons.add(2131231142);

        if (!app.isPremium())
            tempIcons.add(2131231140);

        icons = new Integer[tempIcons.size()];
        tempIcons.toArray(icons);
    }

}
