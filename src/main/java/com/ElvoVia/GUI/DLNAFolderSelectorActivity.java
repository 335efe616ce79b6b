/*
 * Shows three sharing toggles (video, music, pictures), each backed by a boolean preference, and
 * lets the user keep or undo their changes when leaving. Each tap flips the row's checkbox, the
 * matching in-memory item and the stored preference at once. The states at first opening are kept
 * in a snapshot, which survives recreation through the saved instance state. On back press, "yes"
 * finishes with result 1 and "no" writes the snapshot back and finishes with result 0. The adapter
 * and the click listener work on the same item objects, so a redraw always shows the latest tapped
 * state.
 */
package com.ElvoVia.GUI;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.CheckBox;
import android.widget.ListView;
import android.widget.TextView;

import com.ElvoVia.R;
import com.ElvoVia.Utils.SettingKeyEnum;
import com.ElvoVia.Utils.SettingUtils;

import java.util.ArrayList;

public class DLNAFolderSelectorActivity extends AppCompatActivity
{
    /**
     * Used as the code passed to setResult, so the caller receives it as a result code: 1 means
     * keep the changes.
     */
    public static int REQUESTCODE_SAVE  = 1;
    public static int REQUESTCODE_CANCEL= 0;

    /**
     * Filled in onCreate in a fixed order (video, music, picture), and originalStates is indexed
     * by the same positions.
     */
    private ArrayList<DLNAFolderItem> items     = new ArrayList<>();
    protected DLNAItemAdapter listAdapter;
    private ListView listSharedFolders;
    /**
     * Must have the same length and order as items, because the undo loop reads originalStates[i]
     * for item i.
     */
    private boolean[] originalStates;

    @Override
    protected void onSaveInstanceState(Bundle outState)
    {
        super.onSaveInstanceState(outState);
        // Without this, a rotation would rebuild the snapshot from preferences that taps have
        // already changed, so "no" could no longer undo those taps.
        outState.putBooleanArray("originalStates", originalStates);
    }

    @Override
    public void onBackPressed()
    {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        alertDialog.setTitle(  getResources().getString(R.string.app_dlna_dialog_save_changes_title));
        alertDialog.setMessage(getResources().getString(R.string.app_dlna_dialog_save_changes_content));
        // The dialog can't be dismissed without a choice, so the activity always finishes with one
        // of the two results.
        alertDialog.setCancelable(false);

        alertDialog.setPositiveButton(getResources().getString(R.string.app_dialog_button_yes), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // Nothing is written here, because the preferences already hold the tapped states.
                DLNAFolderSelectorActivity.this.setResult(REQUESTCODE_SAVE, null);
                DLNAFolderSelectorActivity.this.finish();
            }
        });
        alertDialog.setNegativeButton(getResources().getString(R.string.app_dialog_button_no), new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialog, int which) {

                // Preferences were already written on each tap, so the states from when the
                // screen opened are written back here.
                for (int i = 0; i < items.size(); i++)
                    SettingUtils.SetSettingValueBoolean(DLNAFolderSelectorActivity.this, items.get(i).getSettingsKey(), originalStates[i]);
                DLNAFolderSelectorActivity.this.setResult(REQUESTCODE_CANCEL, null);
                DLNAFolderSelectorActivity.this.finish();
            }
        });
        alertDialog.show();
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dlnafolderselector);

        //get elements from layout
        this.listSharedFolders = (ListView) findViewById(R.id.listSharedFolders);

        // Each item starts from the value currently stored under its own key.
        items.add(new DLNAFolderItem(getResources().getString(R.string.dlna_root_video), SettingUtils.dlnaIsVideoSharingEnabled(this), SettingKeyEnum.DLNA_ISSHARED_VIDEO));
        items.add(new DLNAFolderItem(getResources().getString(R.string.dlna_root_audio), SettingUtils.dlnaIsMusicSharingEnabled(this), SettingKeyEnum.DLNA_ISSHARED_MUSIC));
        items.add(new DLNAFolderItem(getResources().getString(R.string.dlna_root_picture), SettingUtils.dlnaIsImageSharingEnabled(this), SettingKeyEnum.DLNA_ISSHARED_IMAGE));

        // A restored snapshot wins over the current preferences, so the undo target stays the
        // state from the first opening.
        originalStates = savedInstanceState != null ? savedInstanceState.getBooleanArray("originalStates") : null;
        if (originalStates == null)
        {
            // First opening: the snapshot copies the freshly read states, e.g. video true, music
            // false, picture true gives {true, false, true}.
            originalStates = new boolean[items.size()];
            for (int i = 0; i < items.size(); i++)
                originalStates[i] = items.get(i).getEnabled();
        }

        this.listAdapter = new DLNAItemAdapter(this, R.layout.listview_dlnafolder, items);
        this.listSharedFolders.setAdapter(this.listAdapter);

        this.listSharedFolders.setOnItemClickListener(new AdapterView.OnItemClickListener()
        {
            @Override
            public void onItemClick(AdapterView<?> parent, View viewClicked, int position, long id)
            {
                DLNAFolderItem selectedItem = listAdapter.getItem(position);

                CheckBox cbDLNAFolderItem = (CheckBox) viewClicked.findViewById(R.id.cbDLNAFolderItem);
                // The visible checkbox is flipped first and then read back, so the item and the
                // preference both match what is shown. Example: video stored true, tap gives
                // checkbox false, item false, preference false.
                cbDLNAFolderItem.setChecked(!cbDLNAFolderItem.isChecked());

                //store this setting on 'in memory'
                selectedItem.setEnabled(cbDLNAFolderItem.isChecked());

                //store this setting on preferences
                SettingUtils.SetSettingValueBoolean(DLNAFolderSelectorActivity.this, selectedItem.getSettingsKey(), cbDLNAFolderItem.isChecked());
            }
        });
    }

    /**
     * Draws each item as a checkbox plus label, using the same list object the activity holds.
     */
    class DLNAItemAdapter extends ArrayAdapter<DLNAFolderItem>
    {
        private ArrayList<DLNAFolderItem> items;

        public DLNAItemAdapter(Context context,int textViewResourcedId, ArrayList<DLNAFolderItem> items)
        {
            super(context, textViewResourcedId, items);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            View v = convertView;
            // A recycled row is reused when one is given; otherwise a new row is inflated with no
            // parent.
            if (v == null)
            {
                LayoutInflater vi = (LayoutInflater)getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                v = vi.inflate(R.layout.listview_dlnafolder, null);
            }

            // Reads from the shared list, so the row reflects any state set by an earlier tap.
            DLNAFolderItem item = items.get(position);
            if (item != null)
            {
                CheckBox cbDLNAFolderItem   = (CheckBox)v.findViewById(R.id.cbDLNAFolderItem);
                TextView txtDLNAFolderItem  = (TextView)v.findViewById(R.id.txtDLNAFolderItem);

                // Each view is set only if it is found in the row, so a row missing one of them
                // still shows the other.
                if (cbDLNAFolderItem != null)   cbDLNAFolderItem.setChecked(item.getEnabled());
                if (txtDLNAFolderItem != null)  txtDLNAFolderItem.setText(item.getName());
            }


            return v;
        }
    }

    /**
     * One row's label, enabled state and the preference key that the tap and undo code write to.
     */
    class DLNAFolderItem
    {
        /**
         * A boxed Boolean, taken from the preference read in onCreate and replaced on each tap.
         */
        private Boolean isEnabled;
        private String Name;
        private SettingKeyEnum settingsKey;

        //constructor
        public DLNAFolderItem(String Name, Boolean isEnabled, SettingKeyEnum settingsKey)
        {
            this.Name = Name;
            this.isEnabled = isEnabled;
            this.settingsKey = settingsKey;
        }

        //
        // setters and getters
        //
        public Boolean getEnabled()
        {
            return isEnabled;
        }

        public String getName()
        {
            return Name;
        }

        public SettingKeyEnum getSettingsKey()          {   return settingsKey; }

        public void setEnabled(Boolean enabled) {   isEnabled = enabled; }

        public void setName(String name) {  Name = name; }
    }

}
