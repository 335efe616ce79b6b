/*
 * Hosts the main remote-control screen: onCreate shows the optional rate prompt, builds the
 * drawer, the two bottom-navigation variants, the device spinner and the theme switches, then
 * restores the last tab and starts or replays a device connection. Connection events from the
 * parent class are turned into Bundles with an "ACTION" key and posted to a main-looper Handler,
 * which relabels the screen, adds the touchpad and wires the power button. Tabs swap fragments
 * through selectTab, which records currentTab and, for the home remote, calls
 * refreshThermostatPanel. That panel shows thermostat controls only when isPowerOn finds IR data
 * with its flag set, and those controls keep the temperature, mode and fan index in fields and in
 * CompanionPreferences before sending the matching IR button through sendIrKey. The handler must
 * exist before any ON_DEVICE_CONNECTED event, and initViews must run before the tab restore
 * because it looks up the bottom bars.
 */
package com.ElvoVia.GUI;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.BottomNavigationView;
import android.support.design.widget.NavigationView;
import android.support.graphics.drawable.VectorDrawableCompat;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SwitchCompat;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import com.ElvoVia.GUIComponent.HoldableImageButton;
import com.ElvoVia.GUIComponent.HoldableLayout;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.roughike.bottombar.BottomBar;
import com.roughike.bottombar.OnTabSelectListener;
import com.samsung.smartview.ui.discovery.DeviceDiscoveryActivity;
import com.sec.android.app.qwertyremocon.rccore.TVINFO;

import java.util.ArrayList;

import unnamed.AppSettingKey;
import unnamed.AppSettings;
import unnamed.BackgroundStyle;
import unnamed.BoolCallback;
import unnamed.ConnectionEvent;
import unnamed.FavoriteChannelFragment;
import unnamed.FeedbackSender;
import unnamed.IrCommand;
import unnamed.KeyCodeMapper;
import unnamed.KeyAction2;
import unnamed.LibraryLoader;
import unnamed.MenuItemHandler;
import unnamed.MenuItemListener;
import unnamed.NavigationItemListener;
import unnamed.PopupMenuHelper;
import unnamed.RateDialogConfig;
import unnamed.RateDialogHelper;
import unnamed.RateDialogListener;
import unnamed.EncodedSettingsParser;
import unnamed.RemoteButtonFragment;
import unnamed.RemoteControlManager2;
import unnamed.RemoteDevice2;
import unnamed.RemoteFragment;
import unnamed.RemoteImageDialog;
import unnamed.IrRemoteData;
import unnamed.CompanionPreferences;
import unnamed.ThemePickerDialog;
import unnamed.TouchPadView;
import unnamed.DeviceListAdapter;
import unnamed.UpnpServiceFragment;

/**
 * Main activity; it relies on state inherited from ActivityNewMain2017Core, such as
 * connectedDevice, irDevices, irRemoteControlData, mNavigation, connectionManager and
 * deviceManager, which several methods here read and reassign.
 */
public class ActivityNewMain2017 extends ActivityNewMain2017Core {
    DrawerLayout drawerLayout;

    NavigationView navigationView;
    private BottomNavigationView bottomNavigation;
    private BottomBar bottomBar;

    private Spinner deviceSpinner;
    /**
     * Wi-Fi remotes loaded from CompanionPreferences in initViews; spinner positions index into
     * this list, and onConnectionEvent scans it by MAC to move the spinner to the connected
     * device.
     */
    public ArrayList<TVINFO> tvDevices;
    DeviceListAdapter deviceAdapter;

    /**
     * Fragment most recently committed by selectTab; refreshThermostatPanel only acts when it is a
     * RemoteFragment whose view has been created.
     */
    private Fragment currentFragment = null;

    // Temperature Panel
    private TextView tempView;
    private TextView tempUnitView;
    private TextView modeView;
    private TextView fanView;
    /**
     * Target temperature, kept in Celsius whatever the display unit; it is also compared against
     * button ports in sendIrKey, so it must stay in the unit the IR buttons use.
     */
    int temperature;
    /**
     * Display unit only: false makes updateThermostatLabels convert the Celsius value to
     * Fahrenheit before showing it.
     */
    boolean useCelsius;
    /**
     * Mode code used by setMode and updateThermostatLabels: 0 auto, 1 cool, 2 heat, 3 dry, 4 fan.
     */
    int modeIndex = 0;
    /**
     * Fan code used by setFanSpeed and updateThermostatLabels: 0 auto, 1 low, 2 mid, 3 high.
     */
    int fanIndex = 0;

    TextView titleView;
    SwitchCompat dayLightSwitch;
    /**
     * Main-looper Handler assigned near the end of onCreate; message objects are Bundles whose
     * "ACTION" is "enable_eden" or "device_connected".
     */
    Handler handler;

    /**
     * Counts spinner selection callbacks so that the first one, fired when the adapter and initial
     * selection are set, is ignored instead of starting a connection.
     */
    int spinnerInitCount = 0;

    static {
        // Runs once when the class is loaded, before any instance is created or onCreate runs.
        LibraryLoader.setEnabled(true);
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activitynewmain2017);

        // The rate prompt is set up only until the dismissal flag is stored; feedback, close and
        // cancel each store it, so any of those answers stops the setup on later launches.
        if (!AppSettings.getBooleanSetting(this, AppSettingKey.IS_RATE_DIALOG_DISMISSED)) {
            RateDialogHelper.setConfig(new RateDialogConfig(2, 5));
            RateDialogHelper.onLaunch((Context) this);
            RateDialogHelper.showIfNeeded(this);
            RateDialogHelper.setListener(new RateDialogListener() {
                @Override
                public void onFeedback() {
                    FeedbackSender.sendFeedbackEmail(ActivityNewMain2017.this, "Improvement Suggestion", "No TV model specified.");
                    AppSettings.putBooleanSetting(ActivityNewMain2017.this, AppSettingKey.IS_RATE_DIALOG_DISMISSED, true);
                }

                @Override
                public void onClose() {
                    AppSettings.putBooleanSetting(ActivityNewMain2017.this, AppSettingKey.IS_RATE_DIALOG_DISMISSED, true);
                }

                @Override
                public void onCancel() {
                    AppSettings.putBooleanSetting(ActivityNewMain2017.this, AppSettingKey.IS_RATE_DIALOG_DISMISSED, true);
                }
            });
        }

        // init runs before initViews, and both run before the tab restore below, which needs
        // bottomBar and bottomNavigation to be looked up already.
        init();

        initViews();

        // Safe to call before the handler exists, because the switch in onConnectionEvent only
        // reaches the handler for ON_DEVICE_CONNECTED; with a null device and this event only the
        // parent class reacts.
        onConnectionEvent(null, ConnectionEvent.ON_DEVICE_CONNECTING);

        Bundle bundle = new Bundle();
        bundle.putString("content_type", "LaunchedActivity");
        bundle.putString("item_id", "ActivityNewMain");
        FirebaseAnalytics.getInstance(this).logEvent("select_content", bundle);

        // When the stored preferences already mark the setup as Eden-compatible, the drawer item
        // is shown at once and a compatibility check is started with no device; any exception from
        // that check is printed and startup continues.
        if(((MyApp)getApplication()).getPreferences().isEdenCompatible()) {
            navigationView = (NavigationView)findViewById( R.id.navigation_drawer );
            if (navigationView != null) {
                if(navigationView.getMenu() != null) {
                    MenuItem mi = navigationView.getMenu().findItem(R.id.navigationEdeniOT);
                    if(mi != null) { mi.setVisible(true); navigationView.invalidate(); }
                } }

            try { checkIfTVIsEdenCompatible(null, true); } catch (Exception e) {e.printStackTrace(); }
        }

        // Bound to the main looper so the connection and Eden callbacks can post here from any
        // thread and the view changes still run on the UI thread.
        handler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                Log.i("ActivityNewMain2017", "Handler Message Recieived");
                Bundle _bundle = (Bundle) msg.obj;
                if (_bundle == null) {
                    Log.i("ActivityNewMain2017", "Handler Message: No content.");
                    return;
                }
                // The two actions are checked independently; a message with no Bundle or an
                // unknown action changes nothing.
                String action = _bundle.getString("ACTION");
                if (action != null && action.equals("enable_eden")) {
                    navigationView = (NavigationView)findViewById( R.id.navigation_drawer );
                    if (navigationView != null) {
                        if(navigationView.getMenu() != null) {
                            MenuItem mi = navigationView.getMenu().findItem(R.id.navigationEdeniOT);
                            if(mi != null) { mi.setVisible(true); } } }
                }
                if (action != null && action.equals("device_connected")) {
                    String _bundle_TV_NAME = _bundle.getString("TV_NAME");
                    boolean _bundle_HIDE_TV_NAME = _bundle.getBoolean("HIDE_TV_TXT");
                    // When HIDE_TV_TXT is set, the tips text is hidden, the connected label shows
                    // the name and the Eden drawer item is hidden again; the title update below
                    // runs in both cases.
                    if (_bundle_HIDE_TV_NAME) {
                        TextView tipsView = (TextView) findViewById(R.id.tipsView);
                        TextView connectedViewView = (TextView) findViewById(R.id.connectedView);
                        if (tipsView != null) tipsView.setVisibility(View.GONE);
                        if (connectedViewView != null)
                            connectedViewView.setText(_bundle_TV_NAME);
                        navigationView = (NavigationView) findViewById(R.id.navigation_drawer);
                        if (navigationView != null) {
                            if (navigationView.getMenu() != null) {
                                MenuItem mi = navigationView.getMenu().findItem(R.id.navigationEdeniOT);
                                if (mi != null) {
                                    mi.setVisible(false);
                                    navigationView.invalidate();
                                }
                            }
                        }
                    }

                    titleView = (TextView) findViewById(R.id.titleView);
                    if (titleView != null && _bundle_TV_NAME != null) {
                        titleView.setText(_bundle_TV_NAME);
                        titleView.invalidate();
                    }

                    // touchpad
                    if (mNavigation != null) {
                        // Adds another TouchPadView to the current navigation container each time
                        // a connection message arrives.
                        TouchPadView touchPadView = new TouchPadView(ActivityNewMain2017.this);
                        mNavigation.addView(touchPadView);
                    }

                    // The IR data lookup is tried up to three times: against the current irDevices
                    // list, after refetching the saved IR devices, and finally against the remotes
                    // held by CompanionPreferences.
                    if (connectedDevice.isIR()) {
                        irRemoteControlData = connectedDevice.getIrRemoteData(irDevices);
                        if (irRemoteControlData == null) {
                            fetchSavedIRDevices();
                            irRemoteControlData = connectedDevice.getIrRemoteData(irDevices);
                        }
                        if (irRemoteControlData == null) {
                            irDevices = CompanionPreferences.getInstance(ActivityNewMain2017.this).getIrRemotes();
                            irRemoteControlData = connectedDevice.getIrRemoteData(irDevices);
                        }
                        // Only IR profiles without a power button get the popup; if no profile was
                        // found after the three lookups, or it has power, the power button keeps
                        // whatever listener it had before.
                        if (irRemoteControlData != null && !irRemoteControlData.hasPower()) {
                            Log.w("Hoppa", "We don't have power button.");

                            // add miniremote on power button
                            findViewById(R.id.powerButtonOnOff).setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View v) {
                                    PopupMenuHelper popupMenuHelper = new PopupMenuHelper(ActivityNewMain2017.this, findViewById(R.id.powerButtonOnOff));
                                    popupMenuHelper.inflate(R.menu.menu_popup_power);
                                    popupMenuHelper.show();
                                    popupMenuHelper.setOnMenuItemClickListener(new MenuItemListener() {
                                        @Override
                                        public boolean onMenuItemClick(MenuItem item) {
                                            // When isPowerOn is false the chosen menu item id is
                                            // passed to sendKeyPressToTV; when it is true the item
                                            // is mapped to the POWER_ON or POWER_OFF IR command
                                            // instead.
                                            if (!isPowerOn()) {
                                                sendKeyPressToTV(KeyAction2.CLICK, item.getItemId());
                                            } else {
                                                if (item.getItemId() == R.id.powerOnButton) {
                                                    sendIrKey(IrCommand.POWER_ON);
                                                }
                                                if (item.getItemId() == R.id.powerOffButton) {
                                                    sendIrKey(IrCommand.POWER_OFF);
                                                }
                                            }
                                            return true;
                                        }
                                    });
                                }
                            });
                        }
                    } else {
                        // For non-IR devices a tap on the power button sends a click with the
                        // powerbtn id.
                        findViewById(R.id.powerButtonOnOff).setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                sendKeyPressToTV(KeyAction2.CLICK, R.id.powerbtn);
                            }
                        });
                    }

                    // Apply thermostat panel
                    refreshThermostatPanel();
                }
            }
        };

        // Add listener:
        addEdenStatusListener(new BoolCallback() {
            @Override
            public void onChanged(boolean newValue) {
                if (newValue) {
                    // The status callback may fire off the UI thread, so the change is posted to
                    // the handler instead of touching the drawer here; a false value is ignored
                    // and never hides the item.
                    Message msg = handler.obtainMessage();
                    Bundle _b = new Bundle();
                    _b.putString("ACTION", "enable_eden");
                    msg.obj = _b;
                    handler.sendMessage(msg);
                }
            }
        });

        // If no saved IR device was connected, an existing current device is replayed as a
        // connected event so the handler relabels the screen; otherwise a connection attempt is
        // made after 500 ms.
        if(!connectToLastSavedIRDevice()) {
            if(deviceManager.getCurrentDevice() != null) {
                onConnectionEvent(deviceManager.getCurrentDevice(), ConnectionEvent.ON_DEVICE_CONNECTED);
            } else {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // getDeviceToConnect is called twice; a null result or missing
                        // connectionManager shows the unavailable snackbar instead of connecting.
                        if(getDeviceToConnect(ActivityNewMain2017.this) != null && connectionManager != null)
                            connectionManager.connect(getDeviceToConnect(ActivityNewMain2017.this), ActivityNewMain2017.this);
                        else
                            showDeviceNotAvailableSnackbar(0);
                    }
                }, 500);
            }
        }

        // Only the visible bar gets a listener; initViews shows at most one of the two bars,
        // depending on the old_gui integer.
        if(bottomBar != null && bottomBar.getVisibility() == View.VISIBLE){
            bottomBar.setOnTabSelectListener(new OnTabSelectListener() {
                @Override
                public void onTabSelected(int tabId) {
                    switch (tabId) {
                        case R.id.tabChannels:
                            // Every tab except tabHomeRemote needs premium; a free user only gets
                            // the tab when showSnackbarMessagePurchasePremium returns true.
                            if (app.isPremium()) {
                                selectTab(tabId);
                            } else {
                                // info for free user
                                if (showSnackbarMessagePurchasePremium()) {
                                    selectTab(tabId);
                                }
                            }
                            break;
                        case R.id.tabDLNAVie:
                            if (app.isPremium()) {
                                selectTab(tabId);
                            } else {
                                // info for free user
                                if (showSnackbarMessagePurchasePremium()) {
                                    selectTab(tabId);
                                }
                            }
                            break;
                        case R.id.tabDLNAClient:
                            if (app.isPremium()) {
                                selectTab(tabId);
                            } else {
                                // info for free user
                                if (showSnackbarMessagePurchasePremium()) {
                                    selectTab(tabId);
                                }
                            }
                            break;
                        case R.id.tabHomeRemote:
                            selectTab(tabId);
                            break;
                        case R.id.tabFavRemote:
                            if (app.isPremium()) {
                                selectTab(tabId);
                            } else {
                                // info for free user
                                if (showSnackbarMessagePurchasePremium()) {
                                    selectTab(tabId);
                                }
                            }
                            break;
                    }

                    // Only a tab that opened is saved: the restore on the next launch does not
                    // check premium, so a refused tab must not be restored.
                    if (currentTab == tabId) {
                        CompanionPreferences.getInstance(ActivityNewMain2017.this).setLastSavedView(tabId);
                    }
                }
            }, true);

            // Set saved view:
            int view_tab = CompanionPreferences.getInstance(this).getLastSavedView();
            // -1 from getLastSavedView means nothing was stored, so the home remote tab is used;
            // selectTab ignores repeats, so a listener call caused by selectTabWithId does not
            // commit the fragment twice.
            if (view_tab == -1) {
                // default
                selectTab(R.id.tabHomeRemote);
                bottomBar.selectTabWithId(R.id.tabHomeRemote);
            } else {
                // last saved view:
                selectTab(view_tab);
                bottomBar.selectTabWithId(view_tab);
            }
        }

        // Same tab rules as the BottomBar listener; returning true lets the item show as selected
        // even when the tab was refused.
        if (bottomNavigation != null && bottomNavigation.getVisibility() == View.VISIBLE) {
            bottomNavigation.setOnNavigationItemSelectedListener(new NavigationItemListener() {
                @Override
                public boolean onNavigationItemSelected(MenuItem item) {
                    int tabId = item.getItemId();
                    switch (tabId) {
                        case R.id.tabChannels:
                            if (app.isPremium()) {
                                selectTab(tabId);
                            } else {
                                // info for free user
                                if (showSnackbarMessagePurchasePremium()) {
                                    selectTab(tabId);
                                }
                            }
                            break;
                        case R.id.tabDLNAVie:
                            if (app.isPremium()) {
                                selectTab(tabId);
                            } else {
                                // info for free user
                                if (showSnackbarMessagePurchasePremium()) {
                                    selectTab(tabId);
                                }
                            }
                            break;
                        case R.id.tabDLNAClient:
                            if (app.isPremium()) {
                                selectTab(tabId);
                            } else {
                                // info for free user
                                if (showSnackbarMessagePurchasePremium()) {
                                    selectTab(tabId);
                                }
                            }
                            break;
                        case R.id.tabHomeRemote:
                            selectTab(tabId);
                            break;
                        case R.id.tabFavRemote:
                            if (app.isPremium()) {
                                selectTab(tabId);
                            } else {
                                // info for free user
                                if (showSnackbarMessagePurchasePremium()) {
                                    selectTab(tabId);
                                }
                            }
                            break;
                    }

                    // selectTab sets currentTab before its switch, so tabDLNAVie is also saved
                    // here, and restoring it on the next launch starts DLNAPlayer again.
                    if (currentTab == tabId) {
                        CompanionPreferences.getInstance(ActivityNewMain2017.this).setLastSavedView(tabId);
                    }
                    return true;
                }
            });

            // Set saved view:
            int view_tab = CompanionPreferences.getInstance(this).getLastSavedView();
            // setSelectedItemId can trigger the listener, which selectTab then ignores because
            // currentTab already equals the id.
            if (view_tab == -1) {
                // default
                selectTab(R.id.tabHomeRemote);
                bottomNavigation.setSelectedItemId(R.id.tabHomeRemote);
                bottomNavigation.getMenu().findItem(R.id.tabHomeRemote).setChecked(true);
            } else {
                // last saved view:
                selectTab(view_tab);
                bottomNavigation.setSelectedItemId(view_tab);
                // A stored id may be missing from this menu, so it is only checked when findItem
                // returns an item.
                if(bottomNavigation.getMenu().findItem(view_tab) != null)
                    bottomNavigation.getMenu().findItem(view_tab).setChecked(true);
            }
        } else {
            // Runs only when bottomNavigation is missing or hidden, including when the BottomBar
            // variant is the one shown.
            setLongPress();
        }
    }

    @Override
    public void onConnectionEvent(RemoteDevice2 requestedDevice, ConnectionEvent event) {
        // The parent class handles the event first, so its state (such as connectedDevice) is
        // already updated before the cases below read it.
        super.onConnectionEvent(requestedDevice, event);

        switch (event) {
            case ON_CHANNEL_CONNECTED:
                RemoteDevice2 _d = requestedDevice;
                // With no requested device, a RemoteDevice2 is rebuilt from the cached
                // connectedDevice; if both are null the check runs with null.
                if (requestedDevice == null && connectedDevice != null) {
                    _d = RemoteControlManager2.createInstance(this).createDevice(connectedDevice);
                }

                checkIfTVIsEdenCompatible(_d, true);
                break;

            case ON_DEVICE_CONNECTED:
                Message msg = handler.obtainMessage();
                Bundle _b = new Bundle();
                _b.putString("ACTION", "device_connected");

                // Fetch TVInfo:
                TVINFO requestedDevice_tv;
                // The TVINFO is reached through the RemoteControlManager2 service of the device;
                // if any link in that chain is missing, the method returns without caching, moving
                // the spinner or posting a message.
                if (requestedDevice != null &&
                        requestedDevice.findServiceByClass(RemoteControlManager2.class) != null &&
                        requestedDevice.findServiceByClass(RemoteControlManager2.class).getDevice() != null &&
                        requestedDevice.findServiceByClass(RemoteControlManager2.class).getDevice().getRaw() != null) {
                    requestedDevice_tv = (TVINFO) requestedDevice.findServiceByClass(RemoteControlManager2.class).getDevice().getRaw();
                } else {
                    return;
                }

                // The custom name feeds both the TV_NAME bundle entry and, through the handler,
                // the title view.
                String TITLE_TV_STRING = requestedDevice_tv.getCustomName();

                // cache info:
                connectedDevice = requestedDevice_tv;

                // handle spinner:
                for (int i = 0; i < tvDevices.size(); i++) {
                    // Every entry with the same MAC moves the selection, so the last matching
                    // index wins; the spinner listener that this triggers starts a connect for
                    // that entry, except when it is the first callback skipped by
                    // spinnerInitCount.
                    if (tvDevices.get(i).m_szMAC.equals(requestedDevice_tv.m_szMAC)) {
                        deviceSpinner.setSelection(i);
                    }
                }

                // Both branches store the same name; only HIDE_TV_TXT differs, and it is true only
                // for model years 8888 and 9999.
                if (requestedDevice_tv.m_nModelYear == 8888 || requestedDevice_tv.m_nModelYear == 9999) {
                    // Hide TV elements.
                    _b.putString("TV_NAME", TITLE_TV_STRING);
                    _b.putBoolean("HIDE_TV_TXT", true);
                } else {
                    _b.putString("TV_NAME", TITLE_TV_STRING);
                    _b.putBoolean("HIDE_TV_TXT", false);
                }
                msg.obj = _b;
                // The message is handled later on the main looper, so the widget update below runs
                // before the handler has changed any view.
                handler.sendMessage(msg);
                handleUpdateWidget(requestedDevice, this);
                break;

            default:
                break;
        }
    }

    /**
     * Looks up views, picks which bottom bar is visible, wires the drawer, theme switches and
     * device spinner, and finally applies the vector theme image.
     */
    private void initViews() {
        // <editor-fold desc="BottomBar & Navigationdrawer init.">
        bottomNavigation = (BottomNavigationView) findViewById(R.id.bottomNavigation);
        bottomBar = (BottomBar) findViewById(R.id.bottomBar);

        // fetch drawerLayout
        drawerLayout = (DrawerLayout) findViewById(R.id.draweLayoutMain);

        // fetch navigationView
        navigationView = (NavigationView) findViewById(R.id.navigation_drawer);

        // fetch titleView
        titleView = (TextView) findViewById(R.id.titleView);

        // fetches menu for switch access
        SwitchCompat daylightSwitch = (SwitchCompat) navigationView.getMenu().getItem(1).getSubMenu().getItem(1).getActionView();
        // Both switches come from positions in the drawer menu: item 1 of the second group's
        // submenu is the local daylight switch and item 2 is the field used for the prefer-light
        // setting; reordering the menu changes which switch each variable holds.
        dayLightSwitch = (SwitchCompat) navigationView.getMenu().getItem(1).getSubMenu().getItem(2).getActionView();

        // implements the home button
        btn_home = (ImageView) findViewById(R.id.home);

        // Find device spinner
        deviceSpinner = (Spinner) findViewById(R.id.deviceSpinner);

        // decides if old or new ui is shown
        boolean oldgui = getResources().getInteger(R.integer.old_gui) == 0;
        // old_gui 0 shows bottomNavigation and 1 shows bottomBar; any other value leaves both as
        // the layout defines them.
        if (oldgui && bottomBar != null && bottomNavigation != null) {
            bottomBar.setVisibility(View.GONE);
            bottomNavigation.setVisibility(View.VISIBLE);
        }

        boolean newgui = getResources().getInteger(R.integer.old_gui) == 1;
        if (newgui && bottomBar != null && bottomNavigation != null) {
            bottomBar.setVisibility(View.VISIBLE);
            bottomNavigation.setVisibility(View.GONE);

            View view = findViewById(R.id.viewLine);
            // Moves the divider line to the bottom of its RelativeLayout parent with full width
            // and a height of 1 pixel.
            RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, 1);
            params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            view.setLayoutParams(params);
        }

        // Lock our ad remover element:
        if (app.isPremium()) {
            // Disabled by menu position (first group, fourth item), so the index must follow the
            // menu XML.
            navigationView.getMenu().getItem(0).getSubMenu().getItem(3).setEnabled(false);
        }

        // adds the click listener for the home button
        btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles the start-side drawer from the home button.
                if (drawerLayout.isDrawerOpen(GravityCompat.START)) {

                    // close drawer layout
                    drawerLayout.closeDrawer(GravityCompat.START);

                } else {

                    // open drawer layout
                    drawerLayout.openDrawer(GravityCompat.START);

                }
            }
        });

        navigationView.setNavigationItemSelectedListener(new MenuItemHandler() {
            @Override
            public boolean onMenuItemSelected(final MenuItem menuItem) {
                // Each branch logs a select_content event before acting, except email, Facebook,
                // rate and theme; unknown ids fall through and still return true.
                switch (menuItem.getItemId()) {
                    case R.id.navigationSwitchTV: {
                        Bundle bundle = new Bundle();
                        bundle.putString("content_type", "NavigationDrawer_ChangeTV");
                        FirebaseAnalytics.getInstance(ActivityNewMain2017.this).logEvent("select_content", bundle);

                        // finish closes this screen after starting discovery, so going back from
                        // discovery does not return here.
                        startActivity(new Intent(ActivityNewMain2017.this, DeviceDiscoveryActivity.class));
                        finish();
                    }
                    break;

                    case R.id.navigationEdeniOT: {
                        Bundle bundle = new Bundle();
                        bundle.putString("content_type", "NavigationDrawer_MyApps");
                        FirebaseAnalytics.getInstance(ActivityNewMain2017.this).logEvent("select_content", bundle);

                        // A new RemoteControlManager2 instance is created for the dialog on each
                        // tap.
                        RemoteImageDialog d = RemoteImageDialog.newInstance(RemoteControlManager2.createInstance((Context) ActivityNewMain2017.this));
                        d.show(getSupportFragmentManager(), "DEMO");
                    }
                    break;

                    case R.id.navigationHome:{
                        Bundle bundle = new Bundle();
                        bundle.putString("content_type", "NavigationDrawer_Home");
                        FirebaseAnalytics.getInstance(ActivityNewMain2017.this).logEvent("select_content", bundle);

                        startActivity(new Intent(ActivityNewMain2017.this, InitScreen.class));
                        finish();
                    }
                    break;

                    case R.id.navigationAdRemover: {
                        Bundle bundle = new Bundle();
                        bundle.putString("content_type", "NavigationDrawer_DisableAds");
                        FirebaseAnalytics.getInstance(ActivityNewMain2017.this).logEvent("select_content", bundle);

                        purchaseAdFree();
                    }
                    break;

                    case R.id.navigationEmail: {
                        naviSendEmail();
                    }
                    break;

                    case R.id.navigationFacebook: {
                        naviLikeFacebook();
                    }
                    break;

                    case R.id.navigationRate: {
                        naviRate();
                    }
                    break;

                    case R.id.navigationTheme: {
                        ThemePickerDialog.newInstance().show(getSupportFragmentManager(), "DEMO");
                    }
                    break;
                }

                return true;
            }
        });

        // Fetch initial theme status:
        if (CompanionPreferences.getInstance(this).isThemeDaylightEnabled()) {
            // When daylight mode is on, the prefer-light switch is disabled, so only one of the
            // two theme controls can be changed at a time.
            daylightSwitch.setChecked(true);
            dayLightSwitch.setEnabled ( false );
        } else {
            daylightSwitch.setChecked(false);
        }
        if (CompanionPreferences.getInstance(this).isThemePreferLight()) {
            dayLightSwitch.setChecked(true);
        } else {
            dayLightSwitch.setChecked(false);
        }

        // handle switch:
        daylightSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton daylightSwitch, boolean isChecked) {
                // isPressed filters out programmatic setChecked calls, so only a user touch stores
                // the setting and resets the theme.
                if (daylightSwitch.isPressed()) {
                    CompanionPreferences.getInstance(ActivityNewMain2017.this).setThemeDaylightEnabled(isChecked);

                    if(isChecked) dayLightSwitch.setEnabled ( false );
                    else dayLightSwitch.setEnabled ( true );

                    resetDayLightTheme();
                }
            }
        });

        // The parameter shadows the local daylightSwitch name but refers to the switch that fired,
        // here the prefer-light switch.
        dayLightSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton daylightSwitch, boolean isChecked) {
                if (daylightSwitch.isPressed()) {
                    CompanionPreferences.getInstance(ActivityNewMain2017.this).setThemePreferLight(isChecked);
                    resetDayLightTheme();
                }
            }
        });


        // </editor-fold>

        // <editor-fold desc="Spinner Adapter for active TVs">
        fetchSavedIRDevices();
        // The saved IR devices are refreshed first because the adapter takes both the Wi-Fi list
        // and irDevices.
        tvDevices = CompanionPreferences.getInstance(this).getWifiRemotes();
        deviceAdapter = new DeviceListAdapter(this, R.layout.device_spinner_item, R.id.tvnametext, tvDevices, irDevices);
        deviceSpinner.setAdapter(deviceAdapter);

        // get latest device for preselection:
        if (connectedDevice != null) {
            // A known connected device takes priority; otherwise the last connected UDN is used to
            // preselect, and getSelectedIndex below turns either choice into the spinner position.
            deviceAdapter.setSelectedDevice(connectedDevice);
            deviceAdapter.notifyDataSetChanged();
        } else {
            // select last device:
            String sSelectedDeviceMac = CompanionPreferences.getInstance(this).getLastConnectedUdn();
            deviceAdapter.setSelectedMac(sSelectedDeviceMac);
            deviceAdapter.notifyDataSetChanged();
        }

        deviceSpinner.setSelection(deviceAdapter.getSelectedIndex());
        deviceSpinner.setOnItemSelectedListener(
            new Spinner.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // Skip the first selection callback fired on setup.
                    if (spinnerInitCount < 1) {
                        spinnerInitCount++;
                        return;
                    } else {
                        // After the initial callback, every selection tells the adapter and starts
                        // a new connection, even when the same device is picked again.
                        deviceAdapter.setSelectedIndex(position);

                        // Get TV
                        TVINFO device;
                        // The position is used as an index into tvDevices, so it assumes the
                        // spinner rows line up with that list.
                        device = tvDevices.get(position);

                        // IR entries go through their saved profile: a saved Wi-Fi remote with the
                        // same MAC is preferred, otherwise one is built from the profile.
                        if (device.isIR()) {
                            // find the IR profile of this device
                            IrRemoteData findProfile = IrRemoteData.findByMac(irDevices, device.m_szMAC);

                            // prefer a saved device entry, else build one from the profile
                            TVINFO findDevice = CompanionPreferences.getInstance(ActivityNewMain2017.this).findWifiRemoteByMac(device.m_szMAC);
                            if (findDevice == null) {
                                findDevice = IrRemoteData.toTvInfo(findProfile, ActivityNewMain2017.this);
                            }

                            // load keymap:
                            if (findProfile != null) {
                                // The key map is built before connecting so that commands sent
                                // right after the connection can already be mapped; with no
                                // profile the previous map stays in place.
                                KeyCodeMapper.buildCommandMap(findProfile);
                            }
                            if (findDevice != null) {
                                RemoteDevice2 r2 = RemoteControlManager2.createInstance(ActivityNewMain2017.this).createDevice(findDevice);
                                connectionManager.connect(r2, ActivityNewMain2017.this);
                            }
                        } else {
                            // build remote handle:
                            RemoteDevice2 r2 = RemoteControlManager2.createInstance(ActivityNewMain2017.this).createDevice(device);
                            connectionManager.connect(r2, ActivityNewMain2017.this);
                        }
                    }
                }

                @Override
                public void onNothingSelected ( final AdapterView<?> parent ) {
                }
            }
        );
        // </editor-fold>

        // <editor-fold desc="Set the current vector theme image.">
        applyVectorTheme();
        // </editor-fold>
    }

    /**
     * vector_images and vector_images_ids are parallel arrays: the stored theme name is looked up
     * in the first, and the entry at the same index is the drawable resource name; with no match
     * or no demo image view, nothing changes.
     */
    private void applyVectorTheme() {
        String[] vectorThemes = getResources().getStringArray(R.array.vector_images);
        String[] vectorThemeIds = getResources().getStringArray(R.array.vector_images_ids);
        String currentTheme = AppSettings.getStringSetting(this, AppSettingKey.CURRENT_VECTOR_THEME, BackgroundStyle.TANGLED_SHOALCE.name());

        ImageView viewById = (ImageView) findViewById(R.id.demoID);
        if (viewById == null) { return; }

        for (int i = 0; i < vectorThemes.length; i++) {
            if (vectorThemes[i].equals(currentTheme)) {
                // Below API 21 the vector is inflated through VectorDrawableCompat; newer versions
                // load it with the framework getDrawable that takes a theme.
                if (Build.VERSION.SDK_INT < 21) {
                    viewById.setImageDrawable(
                            VectorDrawableCompat.create(
                                    getResources(),
                                    getResources().getIdentifier(vectorThemeIds[i], "drawable", getPackageName()),
                                    getTheme()
                            )
                    );
                } else {
                    viewById.setImageDrawable(
                            getResources().getDrawable(
                                    getResources().getIdentifier(vectorThemeIds[i], "drawable", getPackageName()),
                                    getTheme()
                            )
                    );
                }
                break;
            }
        }
    }

    @Override
    public void onBackPressed() {
        if (drawerLayout.isDrawerOpen(GravityCompat.START)) {
            drawerLayout.closeDrawer(GravityCompat.START);
        } else  if (bottomNavigation != null && getSupportFragmentManager().getBackStackEntryCount() > 1) {
            // Check the bottom navigation item of the fragment we are going back to:
            String tagName = getSupportFragmentManager().getBackStackEntryAt(getSupportFragmentManager().getBackStackEntryCount() - 2).getName();
            // The entry at count minus two is the one that becomes visible after popping, and its
            // name is the simple class name passed to addToBackStack in selectTab.
            if (tagName != null && tagName.equals(RemoteFragment.class.getSimpleName())) {
                bottomNavigation.getMenu().findItem(R.id.tabHomeRemote).setChecked(true);
            }
            if (tagName != null && tagName.equals(FavoriteChannelFragment.class.getSimpleName())) {
                bottomNavigation.getMenu().findItem(R.id.tabChannels).setChecked(true);
            }
            if (tagName != null && tagName.equals(RemoteButtonFragment.class.getSimpleName())) {
                bottomNavigation.getMenu().findItem(R.id.tabFavRemote).setChecked(true);
            }
            if (tagName != null && tagName.equals(UpnpServiceFragment.class.getSimpleName())) {
                bottomNavigation.getMenu().findItem(R.id.tabDLNAClient).setChecked(true);
            }
            super.onBackPressed();
        } else {
            // Reached when the drawer is closed and either bottomNavigation is missing or at most
            // one back-stack entry remains; it calls the parent's overload with true.
            super.onBackPressed(true);
        }
    }

    /**
     * Returns the favorite flag of the connected IR profile; it is false with no device, for
     * non-IR devices, or when no profile is found after refetching the saved IR devices.
     */
    public boolean isPowerOn() {
        if (connectedDevice == null) return false;
        if (connectedDevice.isIR()) {
            if (irRemoteControlData == null) irRemoteControlData = connectedDevice.getIrRemoteData(irDevices);
            if (irRemoteControlData == null) {
                fetchSavedIRDevices();
                irRemoteControlData = connectedDevice.getIrRemoteData(irDevices);
            }
            if (irRemoteControlData != null) {
                // True here also means irRemoteControlData is non-null, which
                // bindThermostatControls relies on when it reads the profile's auto flags.
                return irRemoteControlData.favorite;
            }
        }
        return false;
    }

    /**
     * Rebuilds the top panel of the remote tab: thermostat controls when isPowerOn is true,
     * otherwise a touchpad; it does nothing on other tabs or before the fragment view exists.
     */
    final void refreshThermostatPanel() {
        if (currentFragment instanceof RemoteFragment && currentFragment.getView() != null) {
            RelativeLayout topMost = (RelativeLayout)currentFragment.getView().findViewById(R.id.panelTopMost);
            if (topMost != null) {
                // remove all views.
                topMost.removeAllViews();

                // And add the one which is correct.
                if (isPowerOn()) {
                    // inflate with a root attaches the layout to topMost and returns topMost, so
                    // the lookups in bindThermostatControls search that panel.
                    bindThermostatControls(getLayoutInflater().inflate(R.layout.thermostat, topMost) );
                } else {
                    // Show touch pad view.
                    addNavigationOverlay( getLayoutInflater().inflate(R.layout.touchpad, topMost) );
                }
            }
        }
    }

    /**
     * Replaces the inherited mNavigation with the touchpad container from the new layout, so the
     * device_connected handler later adds its TouchPadView there.
     */
    private void addNavigationOverlay(View inflater) {
        mNavigation = (RelativeLayout) inflater.findViewById(R.id.layTouchpadBase);
        if (mNavigation != null) {
            TouchPadView touchPadView = new TouchPadView(this);
            mNavigation.addView(touchPadView);
        }
    }

    /**
     * The caller sets fanIndex first; the index is stored, the labels are refreshed, and then the
     * IR command is sent.
     */
    private void setFanSpeed(IrCommand command) {
        CompanionPreferences.getInstance(this).setAcFanMode(fanIndex);
        updateThermostatLabels();
        sendIrKey(command);
    }

    /**
     * The caller sets modeIndex first; like setFanSpeed it stores the index and refreshes the
     * labels before sending the IR command.
     */
    private void setMode(IrCommand command) {
        CompanionPreferences.getInstance(this).setAcCoolMode(modeIndex);
        updateThermostatLabels();
        sendIrKey(command);
    }

    /**
     * Sets the text color of all TextViews inside the given group, recursively.
     */
    public void recolorTextViews(ViewGroup _layout, int colorInt){
        // A TextView is recolored and not searched further; only non-TextView groups are walked
        // recursively.
        for (int i=0;i<_layout.getChildCount();i++){
            View v = _layout.getChildAt(i);
            if( v instanceof TextView){
                TextView vTextView = (TextView) v;
                vTextView.setTextColor(colorInt);
            } else if(v instanceof ViewGroup) {
                recolorTextViews((ViewGroup) v, colorInt);
            }
        }
    }

    /**
     * Binds the thermostat layout: finds its views, sets click handlers for unit, mode, fan and
     * temperature, loads stored values with defaults, and disables auto tiles the IR profile does
     * not support.
     */
    private void bindThermostatControls(View inflater) {
        tempView = (TextView) inflater.findViewById(R.id.txtTemperatureNumber);
        tempUnitView = (TextView) inflater.findViewById(R.id.txtTemperatureText);
        modeView = (TextView) inflater.findViewById(R.id.txtModeName);
        fanView = (TextView) inflater.findViewById(R.id.txtFanLevel);

        HoldableImageButton temperatureUpButton = (HoldableImageButton) inflater.findViewById(R.id.btnTempUp);
        HoldableImageButton temperatureDownButton = (HoldableImageButton) inflater.findViewById(R.id.btnTempDown);

        HoldableLayout fanButtonOff = (HoldableLayout) inflater.findViewById(R.id.btnFanOff);
        HoldableLayout fanButtonFirst = (HoldableLayout) inflater.findViewById(R.id.btnFanFirst);
        HoldableLayout fanButtonSecond = (HoldableLayout) inflater.findViewById(R.id.btnFanSecond);
        HoldableLayout fanButtonThird = (HoldableLayout) inflater.findViewById(R.id.btnFanThird);
        HoldableLayout coolAuto = (HoldableLayout) inflater.findViewById(R.id.layModeAuto);
        HoldableLayout coolFirst = (HoldableLayout) inflater.findViewById(R.id.layModeCool);
        HoldableLayout cooldryFirst = (HoldableLayout) inflater.findViewById(R.id.layModeDry);
        HoldableLayout cooldryFan = (HoldableLayout) inflater.findViewById(R.id.layModeFan);
        HoldableLayout coolDry = (HoldableLayout) inflater.findViewById(R.id.layModeHeat);

        // Handle clicks to change Celsius / Fahrenheit
        tempView.setClickable(true);
        // One listener serves both the number and the unit text; picking a unit stores it and only
        // changes the display, since the temperature stays in Celsius.
        View.OnClickListener changeUnits = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                PopupMenuHelper popupMenu = new PopupMenuHelper(ActivityNewMain2017.this, v, Gravity.CENTER);
                MenuInflater menuInflater = popupMenu.getMenuInflater();
                menuInflater.inflate(R.menu.menu_popup_units, popupMenu.getMenu());
                popupMenu.show();

                popupMenu.setOnMenuItemClickListener(new MenuItemListener() {
                    @Override
                    public boolean onMenuItemClick(MenuItem item) {
                        if (item.getItemId() == R.id.btnUnitFahrenheit) {
                            CompanionPreferences.getInstance(ActivityNewMain2017.this).setAcCelsius(false);
                            useCelsius = false;
                        }

                        if (item.getItemId() == R.id.btnUnitCelsius) {
                            CompanionPreferences.getInstance(ActivityNewMain2017.this).setAcCelsius(true);
                            useCelsius = true;
                        }

                        updateThermostatLabels();

                        return true;
                    }
                });
            }
        };
        tempView.setOnClickListener(changeUnits);
        tempUnitView.setOnClickListener(changeUnits);

        // Handle mode settings:
        // Apply Mode
        coolAuto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Each mode tile writes its fixed index before setMode, so the stored index and
                // the label match the command sent.
                modeIndex = 0;
                setMode(IrCommand.MODE_AUTO);
            }
        });
        coolFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modeIndex = 1;
                setMode(IrCommand.MODE_COOL);
            }
        });
        cooldryFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modeIndex = 3;
                setMode(IrCommand.MODE_DRY);
            }
        });
        coolDry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The tile with id layModeHeat uses index 2 and MODE_HEAT, while layModeDry uses
                // index 3 with MODE_DRY.
                modeIndex = 2;
                setMode(IrCommand.MODE_HEAT);
            }
        });
        cooldryFan.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                modeIndex = 4;
                setMode(IrCommand.MODE_FAN);
            }
        });

        // Apply Fan setting
        fanButtonOff.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Fan tiles map to indices 0 to 3 in the order auto, low, mid, high.
                fanIndex = 0;
                setFanSpeed(IrCommand.FAN_AUTO);
            }
        });
        fanButtonFirst.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fanIndex = 1;
                setFanSpeed(IrCommand.FAN_LOW);
            }
        });
        fanButtonSecond.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fanIndex = 2;
                setFanSpeed(IrCommand.FAN_MID);
            }
        });
        fanButtonThird.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                fanIndex = 3;
                setFanSpeed(IrCommand.FAN_HIGH);
            }
        });

        // Apply initial values:
        temperature = CompanionPreferences.getInstance(this).getAcTemp();
        // The resource boolean gives the unit used when no unit preference has been stored yet.
        boolean isDefaultCelsius = getResources().getBoolean(R.bool.is_default_celsius);
        useCelsius = CompanionPreferences.getInstance(this).isAcCelsius(isDefaultCelsius);
        // -1 means no stored temperature; 24 is used and saved so later reads return it.
        if (temperature == -1) {
            temperature = 24;
            CompanionPreferences.getInstance(this).setAcTemp(temperature);
        }
        // Stored indices are read back as-is; values outside the known codes leave the previous
        // label text in updateThermostatLabels.
        modeIndex = CompanionPreferences.getInstance(this).getAcCoolMode();
        fanIndex = CompanionPreferences.getInstance(this).getAcFanMode();

        // check for auto modes:
        if (modeIndex == 0 && !irRemoteControlData.hasModeAuto()) {
            // let's use "cool" as a preset
            modeIndex = 1;
            CompanionPreferences.getInstance(this).setAcCoolMode(modeIndex);
            // With a stored auto mode on a profile without auto, cool (1) is stored instead and
            // the auto tile is disabled and recolored; the tile stays enabled when another mode is
            // stored.
            coolAuto.setEnabled(false);
            // disable:
            recolorTextViews(coolAuto, Color.parseColor("#33000000"));
        }
        // The same fallback for the fan: stored auto becomes low (1) when the profile lacks fan
        // auto.
        if (fanIndex == 0 && !irRemoteControlData.hasFanAuto()) {
            fanIndex = 1;
            CompanionPreferences.getInstance(this).setAcFanMode(fanIndex);
            fanButtonOff.setEnabled(false);
            // disable:
            recolorTextViews(fanButtonOff, Color.parseColor("#33000000"));
        }

        // Handle click events.
        temperatureDownButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No bounds are applied: each tap changes the stored value by one degree and sends
                // TEMP_DOWN or TEMP_UP.
                temperature--;
                CompanionPreferences.getInstance(ActivityNewMain2017.this).setAcTemp(temperature);
                updateThermostatLabels();
                sendIrKey(IrCommand.TEMP_DOWN);
            }
        });

        temperatureUpButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                temperature++;
                CompanionPreferences.getInstance(ActivityNewMain2017.this).setAcTemp(temperature);
                updateThermostatLabels();
                sendIrKey(IrCommand.TEMP_UP);
            }
        });

        // Fills the labels once with the loaded or fallback values.
        updateThermostatLabels();
    }

    /**
     * Looks up the IR button for a command in the current profile and sends it; nothing is sent
     * when there is no profile or no button matches.
     */
    final void sendIrKey(IrCommand command) {
        EncodedSettingsParser sWriteToUSBSocket = null;
        if (irRemoteControlData != null) {
            for (EncodedSettingsParser remoteButton : irRemoteControlData.commands.values()) {
                if (remoteButton.getIpAddress().equals(command.getLabel())) {
                    // Since && binds tighter than ||, a button in the command's group matches
                    // either by its own clause or when its port equals the current temperature;
                    // for example TEMP_UP at 25 picks a button in that group whose port is 25, and
                    // the first match in map order wins.
                    if     (command == IrCommand.POWER_ON && remoteButton.getToken().equals("ON")   ||
                            command == IrCommand.POWER_OFF && remoteButton.getToken().equals("OFF") ||
                            command == IrCommand.MODE_FAN && remoteButton.getLabel().equals("FAN")  ||
                            command == IrCommand.MODE_COOL && remoteButton.getLabel().equals("COOL")||
                            command == IrCommand.MODE_HEAT && remoteButton.getLabel().equals("HEAT")||
                            command == IrCommand.MODE_AUTO && remoteButton.getLabel().equals("AUTO")||
                            temperature == remoteButton.getPort()) {
                        sWriteToUSBSocket = remoteButton;
                        break;
                    }
                }
            }
        }
        if (sWriteToUSBSocket != null) {
            sendKeyPressToTV(sWriteToUSBSocket);
        }
    }

    /**
     * Refreshes the temperature, mode and fan labels from the fields; modeView and fanView are
     * used without null checks, so it is only called once bindThermostatControls has found them.
     */
    @SuppressLint("SetTextI18n")
    final void updateThermostatLabels() {
        if (tempView != null && tempUnitView != null) {
            int t = temperature;
            // Example: 24 °C becomes 9×24/5+32 = 75.2, which rounds to 75 and is shown with °F.
            if (!useCelsius) {
                t = Math.round(celsiusToFahrenheit((float)temperature));
                tempUnitView.setText("\u00B0F");
            } else {
                tempUnitView.setText("\u00B0C");
            }
            tempView.setText(Integer.toString(t));
        }

        // Mode codes follow the indices set by the tile listeners: 0 auto, 1 cool, 2 heat, 3 dry,
        // 4 fan.
        if (modeIndex == 0) {
            modeView.setText("auto");
        }
        if (modeIndex==1) {
            modeView.setText("cool");
        }
        if (modeIndex==3) {
            modeView.setText("dry");
        }
        if (modeIndex==2) {
            modeView.setText("heat");
        }
        if (modeIndex==4) {
            modeView.setText("fan");
        }

        if (fanIndex == 0) {
            fanView.setText("auto");
        }
        if (fanIndex == 1) {
            fanView.setText("low");
        }
        if (fanIndex == 2) {
            fanView.setText("mid");
        }
        if (fanIndex == 3) {
            fanView.setText("high");
        }
    }

    // Keep current tab:
    private int currentTab = -1;

    /**
     * Ignores a repeat of the current tab, otherwise records it in currentTab (which starts at
     * -1), resets the power and favourites views, builds the tab's fragment, and commits it to the
     * back stack under its class's simple name.
     */
    public void selectTab(int tabId) {
        // Ignore already selected tabs:
        if (tabId == currentTab) { return; }

        // Remember current tab:
        currentTab = tabId;

        View powerButtonOnOff = findViewById(R.id.powerButtonOnOff);
        View favouriteScrollView = findViewById( R.id.favouriteScrollView );

        // Every tab starts with the power button shown and favourites hidden; only tabFavRemote
        // flips both.
        if (powerButtonOnOff != null) {
            powerButtonOnOff.setVisibility(View.VISIBLE);
        }

        if (favouriteScrollView != null) {
            favouriteScrollView.setVisibility(View.GONE);
        }

        switch (tabId) {
            case R.id.tabChannels:
                Bundle bundle = new Bundle();
                bundle.putString("content_type", "TabPage_Channels");
                FirebaseAnalytics.getInstance(this).logEvent("select_content", bundle);

                currentFragment = new FavoriteChannelFragment();
                break;

            case R.id.tabDLNAVie:
                Bundle bundle_dlna_viewer = new Bundle();
                bundle_dlna_viewer.putString("content_type", "TabPage_DLNA_Viewer");
                FirebaseAnalytics.getInstance(this).logEvent("select_content", bundle_dlna_viewer);

                // This tab opens a separate activity and does not assign currentFragment, so the
                // block below commits the previous fragment again if there is one.
                Intent intent = new Intent( this, DLNAPlayer.class );
                this.startActivity(intent);
                this.overridePendingTransition(R.anim.slide_in_left, R.anim.slide_out_right);
                break;

            case R.id.tabDLNAClient:
                Bundle bundle_dlna = new Bundle();
                bundle_dlna.putString("content_type", "TabPage_DLNA_Server");
                FirebaseAnalytics.getInstance(this).logEvent("select_content", bundle_dlna);

                currentFragment = new UpnpServiceFragment();
                break;

            case R.id.tabHomeRemote:
                Bundle bundle_home_remote = new Bundle();
                bundle_home_remote.putString("content_type", "TabPage_Main");
                FirebaseAnalytics.getInstance(this).logEvent("select_content", bundle_home_remote);

                currentFragment = new RemoteFragment();
                break;

            case R.id.tabFavRemote:
                Bundle bundle_fav_remote = new Bundle();
                bundle_fav_remote.putString("content_type", "TabPage_FavRemote");
                FirebaseAnalytics.getInstance(this).logEvent("select_content", bundle_fav_remote);

                currentFragment = new RemoteButtonFragment();

                if (powerButtonOnOff != null) {
                    powerButtonOnOff.setVisibility(View.GONE);
                }

                if (favouriteScrollView != null) {
                    favouriteScrollView.setVisibility(View.VISIBLE);
                }
                break;
        }

        // Unknown ids also leave currentFragment unchanged, so the same commit happens for them
        // when a fragment exists.
        if (currentFragment != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            transaction.setCustomAnimations(android.R.anim.slide_in_left, android.R.anim.slide_out_right);
            transaction.replace(R.id.frame_content, currentFragment);
            transaction.addToBackStack(currentFragment.getClass().getSimpleName());
            transaction.commit();
            // Executing the transaction at once creates the fragment's view, which
            // refreshThermostatPanel needs to find the top panel.
            getSupportFragmentManager().executePendingTransactions();

            refreshThermostatPanel();
        }
    }

    /**
     * Shows a confirmation and refreshes the vector theme image after a theme change.
     *
     * @param theme The given theme as a string.
     */
    public void onThemeChanged(String theme) {
        showSnackbarMessage("Theme applied. Close the window to see your new remote.");

        // Only the demo image in this activity is refreshed; the snackbar text says the rest shows
        // after closing the window.
        applyVectorTheme();

        Bundle bundle = new Bundle();
        bundle.putString("content_type", "ThemeChanged");
        bundle.putString("item_id", theme);
        FirebaseAnalytics.getInstance(this).logEvent("select_content", bundle);
    }

    /**
     * Standard conversion F = 9C/5 + 32; for example 20 °C gives 68 °F.
     */
    private float celsiusToFahrenheit(float inCelsius) {
        return (9.0f * inCelsius) / 5.0f + 32;
    }
}
