/*
 * Shows saved TVINFO devices in a spinner-style list. getView draws the closed item with the given
 * layout, and getDropDownView draws each drop-down row with delete and rename icons. The adapter
 * reads from its own copy of the device list. Both icon handlers change that copy, save it through
 * CompanionPreferences and then redraw. selectedIndex marks the current device: its row hides the
 * icons, and setSelectedDevice or setSelectedMac move it by matching MAC address.
 */
package unnamed;

import android.content.Context;
import android.support.design.widget.Snackbar;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.ElvoVia.GUI.ActivityNewMain2017Core;
import com.sec.android.app.qwertyremocon.rccore.TVINFO;

import java.util.ArrayList;

public class DeviceListAdapter extends ArrayAdapter {

    /**
     * Returns the device from this adapter's own list, so it agrees with getCount rather than with
     * the list passed to the superclass.
     */
    @Override
    public Object getItem(int position) {
        return getDevice(position);
    }

    Context context;

    /**
     * A separate list filled in the constructor; every read and edit here goes through it, so
     * ArrayAdapter add or remove calls, which act on the list given to super, do not change what
     * is shown.
     */
    ArrayList<TVINFO> devices = new ArrayList<TVINFO>();

    ArrayList<IrRemoteData> irDataList;

    private int itemLayout;
    /**
     * Index of the current device in devices; starts at 0 and is kept pointing at the same device
     * when an earlier row is deleted.
     */
    private int selectedIndex = 0;

    public DeviceListAdapter(Context context, int itemLayout, int textViewResourceId, ArrayList<TVINFO> devices,ArrayList<IrRemoteData> irDataList) {
        super(context, itemLayout, textViewResourceId, devices);

        this.context = context;
        this.itemLayout = itemLayout;
        this.devices.clear();
        // Copies the elements into this adapter's own list, so later changes to the caller's list
        // are not seen here.
        this.devices.addAll(devices);
        this.irDataList=irDataList;
    }

    public int getCount() {
        return this.devices.size();
    }

    public TVINFO getDevice(int position) {
        return this.devices.get(position);
    }

    @Override
    public View getDropDownView(final int position, View convertView, ViewGroup parent) {

        View view = convertView;
        if (convertView == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            // Drop-down rows always use this fixed layout, while getView uses itemLayout.
            view = vi.inflate(R.layout.item_device_drop_down, parent, false);
        }

        final TVINFO c = getDevice(position);

        if (c != null) {

            TextView itemView = (TextView) view.findViewById(R.id.text1);

            ImageView deleteDevice = (ImageView) view.findViewById(R.id.img_delete);
            ImageView setToOffline = (ImageView) view.findViewById(R.id.img_offline);

            itemView.setText(c.getCustomName());

            // The current device's row hides both icons, so it can be neither deleted nor renamed
            // from the list.
            if (position==selectedIndex){
                deleteDevice.setVisibility(View.GONE);
                setToOffline.setVisibility(View.GONE);
            } else {
                deleteDevice.setVisibility(View.VISIBLE);
                setToOffline.setVisibility(View.VISIBLE);
            }

            setToOffline.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    // Looks up the device's IR data to pass its deviceType into the rename dialog.
                    IrRemoteData data = c.getIrRemoteData(irDataList);
                    RenameDeviceDialog fragment = RenameDeviceDialog.newInstance(c, data.deviceType);
                    fragment.setListener(new TvDeviceListener() {
                        @Override
                        public void onDeviceUpdated(TVINFO c) {
                            // Replaces the entry at this row's position with the updated device,
                            // then saves the whole list and redraws.
                            devices.remove(position);
                            devices.add(position, c);

                            CompanionPreferences.getInstance(context).saveWifiRemotes(devices);

                            notifyDataSetChanged();
                        }
                    });

                    // Display the fragment as a dialog
                    if (context instanceof AppCompatActivity) {
                        fragment.show(((AppCompatActivity) context).getSupportFragmentManager(), "RenameDevice");
                    }
                }
            });

            deleteDevice.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Deletion keeps selectedIndex on the same device: with the selection at 3,
                    // deleting row 1 shifts it to 2, while deleting a later row leaves it
                    // unchanged.
                    devices.remove(position);
                    if (position < selectedIndex) {
                        selectedIndex--;
                    }

                    // Persists the shortened list before redrawing, so the deletion is kept.
                    CompanionPreferences.getInstance(context).saveWifiRemotes(devices);

                    notifyDataSetChanged();
                    // The confirmation snackbar appears only when the host is
                    // ActivityNewMain2017Core, whose coordinator_layout anchors it.
                    if (context instanceof ActivityNewMain2017Core) {
                        Snackbar.make(((ActivityNewMain2017Core)context).coordinator_layout, "Device deleted from history!", Snackbar.LENGTH_LONG).show();
                    }
                }
            });
        }

        return view;
    }


    @Override
    public long getItemId(int i) {
        // The row position doubles as the item id.
        return i;
    }

    @Override
    public View getView(int position, View v, ViewGroup parent) {

        View view = v;
        if (v == null) {
            LayoutInflater vi = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
            view = vi.inflate(this.itemLayout, parent, false);
        }

        TVINFO c = getDevice(position);
        if (c != null) {

            TextView itemView = (TextView) view.findViewById(R.id.text1);
            itemView.setText(c.getCustomName());
        }
        return view;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public void setSelectedDevice(TVINFO tvinfo) {
        for(int i=0;i<devices.size();i++){
            // Takes the first device whose MAC equals the given device's; with no match,
            // selectedIndex is left unchanged.
            if(devices.get(i).m_szMAC.equals(tvinfo.m_szMAC)){
                selectedIndex=i;
                break;
            }
        }
    }

    public void setSelectedMac(String mac) {
        for(int i=0;i<devices.size();i++){
            // Same first-match search as setSelectedDevice, but against a plain MAC string.
            if(devices.get(i).m_szMAC.equals(mac)){
                selectedIndex=i;
                break;
            }
        }
    }
}
