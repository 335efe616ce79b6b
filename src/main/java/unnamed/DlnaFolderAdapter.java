/*
 * Renders DlnaFolderEntry rows for DLNAFolderSelectorActivity, each with a checkbox set from the
 * entry's selected flag and a title. The adapter keeps the same list it passes to ArrayAdapter, so
 * entries changed through setSelected show on the next redraw.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.TextView;

import com.ElvoVia.GUI.DLNAFolderSelectorActivity;

import java.util.ArrayList;

public class DlnaFolderAdapter extends ArrayAdapter<DlnaFolderEntry> {
    final DLNAFolderSelectorActivity activity;
    private ArrayList<DlnaFolderEntry> items;

    public DlnaFolderAdapter(DLNAFolderSelectorActivity activity, Context context, int textViewResourceId, ArrayList<DlnaFolderEntry> objects) {
        super(context, textViewResourceId, objects);
        this.activity = activity;
        this.items = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        View v = convertView;

        if (v == null) {
            LayoutInflater vi = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // A row is inflated only when no recycled view is given, and it is inflated without a
            // parent.
            v = vi.inflate(R.layout.dlna_folder_selector_row, null);
        }

        DlnaFolderEntry o = items.get(position);
        if (o != null) {
            CheckBox checkbox = (CheckBox) v.findViewById(R.id.checkbox);
            TextView tt = (TextView) v.findViewById(R.id.title);

            // The separate null checks let a row layout lacking either view still fill in the
            // other.
            if (checkbox != null) {
                checkbox.setChecked(o.getSelected());
            }
            if (tt != null) {
                tt.setText(o.getTitle());
            }

        }
        return v;

    }

}
