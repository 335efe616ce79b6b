/*
 * Lets the user pick which TV on the local network the app should control. onCreate builds a
 * spinner dialog, binds an empty list to a TVListAdapter and starts an
 * AdvancedTVFinderBackgroundTask, passing it the adapter, progress bar, caption and dialog. The
 * refresh menu item runs the same scan again on the same views. Tapping a row either reports an
 * unsupported device or asks for confirmation. Confirming stores the device as active, adds it to
 * the recent list, reloads the app's TV and closes the activity.
 */
package com.ElvoVia.GUI;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.os.StrictMode;
import android.support.v7.app.AlertDialog;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.AppCompatCheckBox;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.ElvoVia.R;
import com.ElvoVia.Utils.GraphicUtils;
import com.ElvoVia.Utils.ModalWindowIcon;
import com.ElvoVia.Utils.SettingUtils;
import com.ElvoVia.Utils.SmartTVSmallObject;
import com.google.firebase.analytics.FirebaseAnalytics;

import java.util.ArrayList;
import java.util.UnknownFormatConversionException;

public class DeviceFinder extends AppCompatActivity implements AdapterView.OnItemClickListener {

    protected ProgressBar progressBarDeviceFinder;
    protected TextView txtDeviceFinderCaption;
    protected ListView listTVDevices;
    protected float pixelScale;

    protected ProgressDialog dialog;

    /**
     * Wraps currentTVs, the same list object, so the adapter and the field share one backing
     * store.
     */
    protected TVListAdapter tvListAdatper;
    /**
     * Starts empty each time the activity is created; it is only reached through the adapter
     * afterwards.
     */
    protected ArrayList<SmartTVSmallObject> currentTVs;

    protected PopupWindow currentPopup;

    /**
     * Replaced with a new task on every refresh, because an AsyncTask instance can be executed
     * only once.
     */
    protected AdvancedTVFinderBackgroundTask tvFinderBackgroundTask;
    /**
     * Application object cast in onCreate; reloadSmartTV is called on it after the user confirms a
     * device.
     */
    protected MyApp app;
    /**
     * Null-checked before each use, so analytics is simply skipped when getInstance yields
     * nothing.
     */
    private FirebaseAnalytics mFirebaseAnalytics;

    /**
     * Writes the chosen device as the current one and records its IP address in the recent-TV
     * list, both through SettingUtils with this activity as context.
     */
    private void saveDevice(SmartTVSmallObject device) {

        SettingUtils.saveDevice(this, device);
        SettingUtils.addTVToRecentTVList(device.getIpAddress(), this);

    }

    /**
     * Only the Yes button acts; No has no listener and just dismisses the dialog, leaving the
     * settings unchanged.
     */
    public void ShowAlert(final SmartTVSmallObject selectedDevice) {

        final AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getResources().getString(R.string.app_devicefinder_dialog_setactive_title));
        alertDialog.setMessage(getResources().getString(R.string.app_devicefinder_dialog_setactive_content));
        alertDialog.setIcon(GraphicUtils.getModalWindowIcon(getResources(), ModalWindowIcon.Notification));

        alertDialog.setPositiveButton(getResources().getString(R.string.app_dialog_button_yes)
                , new DialogInterface.OnClickListener() {

                    public void onClick(DialogInterface dialog, int which) {

                        // The device is stored before reloadSmartTV is called, so the reload runs
                        // after the new setting has been written.
                        saveDevice(selectedDevice);
                        app.reloadSmartTV();

                        if (mFirebaseAnalytics != null) {
                            // Any analytics error, for example a null model, is caught and printed
                            // so it cannot stop finish() from running.
                            try {
                                Bundle bundle = new Bundle();
                                bundle.putString(FirebaseAnalytics.Param.ITEM_NAME, selectedDevice.getModel().toString());
                                mFirebaseAnalytics.logEvent(FirebaseAnalytics.Event.JOIN_GROUP, bundle);
                            } catch (Exception error) {
                                error.printStackTrace();
                            }
                        }

                        finish();

                    }
                });

        alertDialog.setNegativeButton(getResources().getString(R.string.app_dialog_button_no
        ), null);

        alertDialog.show();
    }

    /**
     * Non-cancelable, so it can only be closed with OK, which has no listener and only dismisses.
     */
    public void ShowAppError(String errorMessage) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(this);
        alertDialog.setTitle(getResources().getString(R.string.app_dialog_title_error));
        alertDialog.setMessage(errorMessage);
        alertDialog.setCancelable(false);
        alertDialog.setIcon(GraphicUtils.getModalWindowIcon(getResources(), ModalWindowIcon.Error));
        alertDialog.setPositiveButton(getResources().getString(R.string.app_dialog_button_ok), null);

        // display the dialog
        alertDialog.show();
    }

    /**
     * Returns the SSID of the current Wi-Fi connection, null when no connection info is returned,
     * or the literal "Unknown" when the lookup throws, such as when the system service is missing.
     */
    public String getNetworkName() {

        String networkName;

        try {

            WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();

            if (wifiInfo != null)
                networkName = wifiInfo.getSSID();
            else
                networkName = null;

        } catch (Exception error) {
            error.printStackTrace();
            networkName = "Unknown";
        }

        return networkName;

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Permits every operation on the main thread under StrictMode, so no thread-policy
        // violations are raised for work done there.
        StrictMode.ThreadPolicy policy = new StrictMode.ThreadPolicy.Builder().permitAll().build();
        StrictMode.setThreadPolicy(policy);

        this.app = (MyApp) getApplication();
        mFirebaseAnalytics = FirebaseAnalytics.getInstance(this);

        // Must be called before setContentView; Android throws if a window feature is requested
        // after content is added.
        requestWindowFeature(Window.FEATURE_NO_TITLE);

        // When the keyguard setting is on, the screen lock is dismissed so the list shows without
        // unlocking first.
        if (SettingUtils.keyguardLockIsEnabled(this)) {
            getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        }
        setContentView(R.layout.activity_device_finder);

        // Display density, the dp-to-pixel factor, for example 2.0 on an xhdpi screen.
        pixelScale = getResources().getDisplayMetrics().density;

        dialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        dialog.setCancelable(false);
        try {
            // The network name is a format argument, and a null name prints as "null"; if the
            // localized string holds a specifier that cannot be converted, the variant without the
            // name is used instead.
            dialog.setMessage(getResources().getString(R.string.app_devicefinder_searching, getNetworkName()));
        } catch (UnknownFormatConversionException ex) {
            dialog.setMessage(getResources().getString(R.string.app_devicefinder_searching2));
        }
        // Shown before the scan starts; the same dialog object is handed to the task and reshown
        // on each refresh.
        dialog.show();

        currentTVs = new ArrayList<SmartTVSmallObject>();

        tvListAdatper = new TVListAdapter(this, R.layout.listview_device_finder, currentTVs);

        txtDeviceFinderCaption = (TextView) findViewById(R.id.txtDeviceFinderCaption);
        progressBarDeviceFinder = (ProgressBar) findViewById(R.id.progressBarDeviceFinder);
        listTVDevices = (ListView) findViewById(R.id.listTVDevices);
        listTVDevices.setAdapter(tvListAdatper);
        listTVDevices.setOnItemClickListener(this);

        // start the scan for the TVs
        tvFinderBackgroundTask = new AdvancedTVFinderBackgroundTask(this, progressBarDeviceFinder, tvListAdatper, dialog, txtDeviceFinderCaption);
        tvFinderBackgroundTask.execute();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {

        // ID 0 is the value matched in onOptionsItemSelected to start a new scan.
        MenuItem menuItemAddTV = menu.add(Menu.NONE, 0, Menu.NONE, getResources().getString(R.string.app_menu_refresh));
        menuItemAddTV.setIcon(android.R.drawable.ic_menu_search);

        return true;
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

        SmartTVSmallObject tv = tvListAdatper.getItem(position);

        // A supported device gets the confirmation dialog; any other device gets the not-supported
        // error instead.
        if (tv == null || tv.isSupported())
            ShowAlert(tv);
        else
            ShowAppError(getResources().getString(R.string.app_devicefinder_notsupporteddevice));

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        switch (item.getItemId()) {

            case 0:

                // Resets progress and caption and reshows the dialog before starting a new task
                // with the same adapter and views.
                progressBarDeviceFinder.setProgress(0);
                txtDeviceFinderCaption.setText(getResources().getString(R.string.app_devicefinder_searching_status));
                dialog.show();
                tvFinderBackgroundTask = new AdvancedTVFinderBackgroundTask(this, progressBarDeviceFinder, tvListAdatper, dialog, txtDeviceFinderCaption);
                tvFinderBackgroundTask.execute();

                break;
        }

        // Returns false even after a refresh has started, so normal menu processing is allowed to
        // continue.
        return false;
    }

    /**
     * Renders each SmartTVSmallObject as a row showing whether it is active, its model and its IP
     * address.
     */
    public class TVListAdapter extends ArrayAdapter<SmartTVSmallObject> {

        private ArrayList<SmartTVSmallObject> items;

        public TVListAdapter(Context context, int textViewResourceId, ArrayList<SmartTVSmallObject> items) {
            super(context, textViewResourceId, items);
            this.items = items;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View v = convertView;
            if (v == null) {
                LayoutInflater vi = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
                // Inflated with a null parent, so layout parameters on the row's root element are
                // not applied.
                v = vi.inflate(R.layout.listview_device_finder, null);
            }

            SmartTVSmallObject o = items.get(position);
            // Each view lookup is null-checked, so a row layout missing any of the three IDs still
            // fills the others.
            if (o != null) {

                // get the controls
                AppCompatCheckBox checkbox = (AppCompatCheckBox) v.findViewById(R.id.deviceListItem_Checkbox);
                TextView deviceName = (TextView) v.findViewById(R.id.deviceListItem_DeviceName);
                TextView ipAddress = (TextView) v.findViewById(R.id.deviceListItem_IPAddress);

                // now populate the controls
                if (checkbox != null) checkbox.setChecked(o.isActive());
                if (deviceName != null) deviceName.setText(o.getModel());
                if (ipAddress != null) ipAddress.setText(o.getIpAddress());

            }
            return v;
        }

    }

}
