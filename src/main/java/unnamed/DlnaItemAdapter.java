/*
 * Builds rows for a DLNAPlayer content browser list. Each row shows the MediaEntry's toString
 * text. Items that are neither containers nor parent links also get an icon, chosen from the
 * MIME-type string of the first Res in the item's DIDL object.
 */
package unnamed;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ElvoVia.GUI.DLNAPlayer;

import java.util.ArrayList;

import org.teleal.cling.support.model.Res;

public class DlnaItemAdapter extends ArrayAdapter<MediaEntry> {
    final DLNAPlayer player;
    private ArrayList<MediaEntry> items;

    public DlnaItemAdapter(DLNAPlayer player, Context context, int textViewResourceId, ArrayList<MediaEntry> objects) {
        super(context, textViewResourceId, objects);
        this.player = player;
        this.items = objects;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call; convertView is not reused.
        View v = player.getLayoutInflater().inflate(R.layout.controlpoint_content_browser_item, parent, false);

        // Empty lists and null items return the bare row, with no text or icon.
        if (items.size() == 0) {
            return v;
        }

            if (getItem(position) == null) {
            return v;
        }

        MediaEntry item = getItem(position);

        if (item == null) {
            return v;
        }

        TextView itemName = (TextView) v.findViewById(R.id.name);
        ImageView itemImage = (ImageView) v.findViewById(R.id.image);

        itemName.setText(getItem(position).toString());

        if (!item.isContainer() && !item.isParentLink()) {
            String mimeType = ((Res) item.getDidlObject().h().get(0)).a().a();

            // The three checks are not exclusive, so the last match wins: a string containing both
            // "video" and "audio" gets the getIconTwo bitmap. A string with none of them keeps the
            // layout's default image.
            if (mimeType.contains("video")) {
                itemImage.setImageBitmap(DLNAPlayer.getIconThree(this.player));
            }
            if (mimeType.contains("image")) {
                itemImage.setImageBitmap(DLNAPlayer.getIconOne(this.player));
            }
            if (mimeType.contains("audio")) {
                itemImage.setImageBitmap(DLNAPlayer.getIconTwo(this.player));
            }
        }

        return v;
    }
}
