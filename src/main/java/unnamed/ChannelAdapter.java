/*
 * Renders each favorite channel row, showing its order, channel number and name, and wires the
 * row's delete icon back to the owning fragment's removeChannel. The list given to the constructor
 * is also held by ArrayAdapter, and the fragment edits that list in place, so notifyDataSetChanged
 * shows its changes.
 */
package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;

import com.ElvoVia.GUIComponent.TextViewLight;

import java.util.ArrayList;

class ChannelAdapter extends ArrayAdapter<ChannelEntry> {
	private ArrayList<ChannelEntry> channels;
	final FavoriteChannelFragment fragment;

	public ChannelAdapter(FavoriteChannelFragment fragment, Context context, int textViewResourceId, ArrayList channels) {
		super(context, textViewResourceId, channels);
		this.fragment = fragment;
		this.channels = channels;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View v = convertView;
		if (v == null) {
			LayoutInflater vi;
			vi = (LayoutInflater) fragment.getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
			v = vi.inflate(R.layout.item_favorite_channel, null);
		}

		// Reads from its own reference to the list rather than getItem. Both name the same list
		// object.
		final ChannelEntry channel = channels.get(position);
		if (channel != null) {
			TextViewLight txtOrder = (TextViewLight) v.findViewById(R.id.txtOrder);
			TextViewLight txtChannelNo = (TextViewLight) v.findViewById(R.id.txtChannelNo);
			TextViewLight txtChannelName = (TextViewLight) v.findViewById(R.id.txtChannelName);
			ImageView imgDeleteChannel = (ImageView) v.findViewById(R.id.imgDeleteChannel);

			txtOrder.setText(channel.order.toString());
			txtChannelNo.setText("Channel: " + channel.tvNumber.toString());
			txtChannelName.setText(channel.name);
			// A new listener is set on every bind, so a recycled row deletes the entry it now
			// shows, not the one it showed before.
			imgDeleteChannel.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					fragment.removeChannel(channel);
				}
			});
		}
		return v;
	}

}
