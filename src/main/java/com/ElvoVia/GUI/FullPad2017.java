/*
 * Runs the full remote screen: it builds the layout, then either treats an existing device as
 * connected or connects to the primary device, reporting when neither is possible. For a current
 * device, the raw TVINFO model year is checked before the connected event is raised.
 * onConnectionEvent fills the model label and adds a TouchPadView to mNavigation once a device
 * connects. initViews wires the drawer, its menu actions and two theme switches stored in
 * CompanionPreferences. While the daylight switch is on, the light-preference switch is disabled.
 */
package com.ElvoVia.GUI;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.firebase.analytics.FirebaseAnalytics;
import com.samsung.smartview.ui.discovery.DeviceDiscoveryActivity;
import com.sec.android.app.qwertyremocon.rccore.TVINFO;

import unnamed.AlertDialogBuilder;
import unnamed.CompanionPreferences;
import unnamed.ConnectionEvent;
import unnamed.DeviceUtils;
import unnamed.MenuItemHandler;
import unnamed.RemoteControlManager2;
import unnamed.RemoteDevice2;
import unnamed.TouchPadView;

public class FullPad2017 extends ActivityNewMain2017Core {



    DrawerLayout drawerLayout;
    NavigationView navigationView;
    TextView deviceLabel;

    /**
     * Switch views taken from the drawer menu's action views. Their listeners write theme
     * preferences only when the user touches them.
     */
    SwitchCompat dayLightSwitch, dayLightOptionSwitch;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_full_remote_2017);
        // Must run after setContentView, because these calls look up views from the inflated
        // layout.
        init();
        setLongPress();
        initViews();

        // Logs a select_content analytics event with content type LaunchedActivity and item id
        // FullPad.
        Bundle bundle = new Bundle();
        bundle.putString(
                FirebaseAnalytics.Param.CONTENT_TYPE, "LaunchedActivity");
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "FullPad");
        FirebaseAnalytics.getInstance(this).logEvent("select_content", bundle);

        // Raises the connecting event with a null device before any connection work starts. The
        // connected branch below needs a real device, so null is passed only with
        // ON_DEVICE_CONNECTING.
        onConnectionEvent(null, ConnectionEvent.ON_DEVICE_CONNECTING);
        if (deviceManager.getCurrentDevice() != null) {
            try {
                // Any null in this chain or a raw object that is not a TVINFO throws. The catch
                // below prints the error and leaves the screen open.
                int TVYear = ((TVINFO) deviceManager.getCurrentDevice().findServiceByClass(RemoteControlManager2.class).getDevice().getRaw()).m_nModelYear;
                // A model year of 8888 or 9999 brings up the error_tv_activate dialog. Its OK
                // button opens InitScreen and finishes this activity.
                if (TVYear == 8888 || TVYear == 9999) {
                    new AlertDialogBuilder(this)
                            .setMessage(R.string.error_tv_activate)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which) {
                                    startActivity(new Intent(FullPad2017.this, InitScreen.class));
                                    finish();
                                }
                            }).show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // Sets the footer label 500 ms later on the main thread, finding the view again. It
            // uses the primary device's name, while the connected event uses the current device.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    deviceLabel = (TextView) findViewById(R.id.footer_tv_name);
                    if (deviceLabel != null) {
                        deviceLabel.setText(DeviceUtils.normalizeTvName(deviceManager.getPrimaryDevice().getModelName()));
                    }
                }
            }, 500);

            // The device already exists, so the connected branch of onConnectionEvent runs right
            // away.
            onConnectionEvent(deviceManager.getCurrentDevice(), ConnectionEvent.ON_DEVICE_CONNECTED);
        } else {
            // A connect is tried only when a target device, connectionManager and a primary device
            // are all non-null. This screen is passed as the callback target.
            if (getDeviceToConnect(this) != null && connectionManager != null && deviceManager.getPrimaryDevice() != null) {
                connectionManager.connect(deviceManager.getPrimaryDevice(), this);
                // deviceLabel was assigned in initViews earlier in onCreate, so it is null only if
                // the layout has no footer_tv_name.
                if (deviceLabel != null) {
                    deviceLabel.setText(DeviceUtils.normalizeTvName(getDeviceToConnect(this).getModelName()));
                }
            } else {
                // Reached when any of the three checks above fails; it shows the not-available
                // snackbar with argument 0.
                showDeviceNotAvailableSnackbar(0);
            }
        }

    }

    @Override
    public void onConnectionEvent(RemoteDevice2 device, ConnectionEvent event) {
        super.onConnectionEvent(device, event);
        switch (event) {
            case ON_DEVICE_CONNECTED: {
                // device.getModelName is called only on this event, which must therefore carry a
                // non-null device.
                if (textview_tv_model_name != null) {
                    textview_tv_model_name.setText(DeviceUtils.normalizeTvName(device.getModelName()));
                }
                if (mNavigation != null) {
                    // A fresh TouchPadView is added on every connected event.
                    TouchPadView touchPadView = new TouchPadView(this);
                    mNavigation.addView(touchPadView);
                }
                break;
            }
        }
    }

    private void initViews() {
        drawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        navigationView = (NavigationView) findViewById(R.id.bottom_navigation_menu);
        deviceLabel = (TextView) findViewById(R.id.footer_tv_name);
        // The menu is read by fixed positions: items 1 and 2 of the second top-level item's
        // submenu hold the switches as action views. Reordering the menu changes which views these
        // casts receive.
        dayLightSwitch = (SwitchCompat) navigationView.getMenu().getItem(1).getSubMenu().getItem(1).getActionView();
        dayLightOptionSwitch = (SwitchCompat) navigationView.getMenu().getItem(1).getSubMenu().getItem(2).getActionView();
        btn_home = (ImageView) findViewById(R.id.btn_home);
        btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
                    drawerLayout.closeDrawer(Gravity.LEFT);
                } else {
                    drawerLayout.openDrawer(Gravity.LEFT);
                }
            }
        });
        navigationView.setNavigationItemSelectedListener(new MenuItemHandler() {
            @Override
            public boolean onMenuItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.menu_item_select_host:
                        startActivity(new Intent(FullPad2017.this, DeviceDiscoveryActivity.class));
                        FullPad2017.this.finish();
                        break;
                    case R.id.menu_item_finish_app:
                        naviRate();
                        break;
                    case R.id.remove_ad_item:
                        purchaseAdFree();
                        break;
                    case R.id.menu_item_like_facebook:
                        naviLikeFacebook();
                        break;
                    case R.id.menu_item_send_mail:
                        naviSendEmail();
                        break;
                    case R.id.menu_item_quick_remote:
                        startActivity(new Intent(FullPad2017.this, InitScreen.class));
                        FullPad2017.this.finish();
                        break;
                }

                return true;
            }
        });
        // The switches are set to the stored values before their listeners are attached. The
        // daylight setting also disables the light-preference switch.
        if (CompanionPreferences.getInstance(this).isThemeDaylightEnabled()) {
            dayLightSwitch.setChecked(true);
            dayLightOptionSwitch.setEnabled(false);
        } else {
            dayLightSwitch.setChecked(false);
        }
        if (CompanionPreferences.getInstance(this).isThemePreferLight()) {
            dayLightOptionSwitch.setChecked(true);
        } else {
            dayLightOptionSwitch.setChecked(false);
        }
        dayLightSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Skips changes that did not come from a user press, such as setChecked calls.
                // Without this check they would write preferences and reset the theme.
                if (!buttonView.isPressed()) return;
                CompanionPreferences.getInstance(FullPad2017.this).setThemeDaylightEnabled(isChecked);
                if (isChecked) {
                    dayLightOptionSwitch.setEnabled(false);
                } else {
                    dayLightOptionSwitch.setEnabled(true);
                }
                // Called after the preference is saved, so the reset sees the new value.
                resetDayLightTheme();
            }
        });
        dayLightOptionSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!buttonView.isPressed()) return;
                CompanionPreferences.getInstance(FullPad2017.this).setThemePreferLight(isChecked);
                resetDayLightTheme();
            }
        });
    }


    @Override
    public void onBackPressed() {
        // Back first closes an open left drawer. It leaves the screen only when the drawer is
        // closed, through the parent's one-argument onBackPressed.
        if (drawerLayout.isDrawerOpen(Gravity.LEFT)) {
            drawerLayout.closeDrawer(Gravity.LEFT);
        }
        else {
            super.onBackPressed(true);
        }
    }
}
