/*
 * Shows a grid of user-assigned remote keys that is loaded from a JSON list in preferences, drawn
 * as cells, and written back after every redraw. onCreate loads the list or seeds 20 empty
 * holders, renders it, and wires drag, long-press, the drawer and the theme switches. It then logs
 * an analytics event and either reports the current device as connected or starts a connection.
 * Tapping a labelled cell sends its key, long-pressing it clears it, and the image view opens an
 * edit dialog. Every cell listener shares the same list object, and each change redraws and
 * persists it, with a snackbar undo.
 */
package com.ElvoVia.GUI;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.view.GravityCompat;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.CompoundButton;
import android.widget.ImageView;
import android.widget.TextView;

import com.ElvoVia.GUI.util.RCCustomButtonHolder;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.samsung.smartview.ui.discovery.DeviceDiscoveryActivity;
import com.sec.android.app.qwertyremocon.rccore.TVINFO;

import java.lang.reflect.Type;
import java.util.ArrayList;

import unnamed.AlertDialogBuilder;
import unnamed.ButtonEditDialog;
import unnamed.ButtonHolderListener;
import unnamed.CompanionPreferences;
import unnamed.ConnectionEvent;
import unnamed.DeviceUtils;
import unnamed.FavDragListener;
import unnamed.FavLongClickListener;
import unnamed.KeyAction2;
import unnamed.MenuItemHandler;
import unnamed.RemoteControlManager2;
import unnamed.RemoteDevice2;
import unnamed.RemoteKey;
import unnamed.TouchPadView;

public class ActivityFav extends ActivityNewMain2017Core {

    public Handler mHandler = new Handler();
    DrawerLayout drawer_layout;

    NavigationView nav_view;

    TextView txt_navi_header_tv;

    SwitchCompat sc_day_night_mode;

    SwitchCompat sc_prefer_light;


    /**
     * Cells are added in list order, so a child's position in this grid equals its position in the
     * button list; calculateNewIndex relies on that.
     */
    public GridLayout gridView;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_fav);

        gridView = (GridLayout) findViewById(R.id.gridView);


        Gson gs = new Gson();
        // A TypeToken is needed because the generic element type is erased at runtime; without it
        // Gson would not build RCCustomButtonHolder objects.
        Type recordSingleType = new TypeToken<ArrayList<RCCustomButtonHolder>>(){}.getType();
        String buttonsJson = CompanionPreferences.getInstance(this).getButtonsJson();

        // Gson returns null for a null or empty JSON string, which is why the null case is handled
        // below.
        ArrayList<RCCustomButtonHolder> btnList = gs.fromJson(buttonsJson, recordSingleType);

        // When nothing is stored, the list is seeded with 20 empty holders numbered 0 to 19, so
        // each holder's Index matches its list position.
        if(btnList == null || btnList.size() == 0) {
            btnList = new ArrayList<RCCustomButtonHolder>();

            for (int i = 0; i < 20; i++) {
                btnList.add(new RCCustomButtonHolder(i));
            }
        }

        // renderview also saves the list, so a freshly seeded list is persisted at once.
        renderview(btnList);

        gridView.setOnDragListener(new FavDragListener(this, null));
        init();
        setLongPress();
        setupLocalControls();


        Bundle params = new Bundle();
        params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "LaunchedActivity");
        params.putString(FirebaseAnalytics.Param.ITEM_ID, "ActivityFav");
        FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);
        // The device argument is null and the override below ignores this event, so only the base
        // class reacts to it.
        onConnectionEvent(null, ConnectionEvent.ON_DEVICE_CONNECTING);
        if (deviceManager.getCurrentDevice() != null) {
            try {
                // The cast or any null along this chain throws, and the catch below swallows it,
                // so a failure only skips the dialog. When the year equals either of these two
                // values, the user is told initialisation failed, and OK restarts at InitScreen.
                int year = ((TVINFO) deviceManager.getCurrentDevice().findServiceByClass(RemoteControlManager2.class).getDevice().getRaw()).m_nModelYear;
                if (year == 8888 || year == 9999) {
                    new AlertDialogBuilder(this)
                            .setMessage(R.string.remote_init_fail)
                            .setPositiveButton(R.string.ok, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    startActivity(new Intent(ActivityFav.this, InitScreen.class));
                                    finish();
                                }
                            })
                            .show();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
            // The header view is looked up again after 500 ms and null-checked before use. It
            // shows the primary device's model name, not the current device's.
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    txt_navi_header_tv = (TextView) findViewById(R.id.txt_navi_header_tv);
                    if (txt_navi_header_tv != null) {
                        txt_navi_header_tv.setText(DeviceUtils.normalizeTvName(deviceManager.getPrimaryDevice().getModelName()));
                    }
                }
            }, 500);

            // Reporting the event directly runs the connected branch below, which sets the model
            // name and adds the touch pad.
            onConnectionEvent(deviceManager.getCurrentDevice(), ConnectionEvent.ON_DEVICE_CONNECTED);
        } else {
            // With no current device, a connection to the primary device starts only if
            // getDeviceToConnect finds one; otherwise a snackbar reports that no device is
            // available.
            if (getDeviceToConnect(this) != null) {
                connectionManager.connect(deviceManager.getPrimaryDevice(), this);
            } else {
                showDeviceNotAvailableSnackbar(0);
            }
        }
    }


    @Override
    public void onConnectionEvent(RemoteDevice2 remoteDevice, ConnectionEvent connectionEvent) {
        super.onConnectionEvent(remoteDevice, connectionEvent);
        switch (connectionEvent) {

            case ON_DEVICE_CONNECTED:
                if (textview_tv_model_name != null) {
                    textview_tv_model_name.setText(DeviceUtils.normalizeTvName(remoteDevice.getModelName()));
                }

                if (mNavigation != null) {
                    TouchPadView tppad = new TouchPadView(ActivityFav.this);
                    mNavigation.addView(tppad);
                }

                return;

            default:
                return;
        }
    }


    /**
     * Clears the grid and inflates one cell per list entry, then serialises the whole list into
     * preferences. Every edit, clear and undo calls this again, so each change is both redrawn and
     * saved.
     */
    final void renderview(final ArrayList<RCCustomButtonHolder> list) {
        LayoutInflater inflater = LayoutInflater.from(ActivityFav.this);
        gridView.removeAllViews();

        for (int i = 0; i < list.size(); i++) {
            View view = inflater.inflate(R.layout.fav_adapter, gridView, false);

            final TextView textView = (TextView) view.findViewById(R.id.lbllableIcon);
            final ImageView imgView = (ImageView) view.findViewById(R.id.imageIcon);
            if (list.get(i).getRemoteRCKey() != null) {

                // The label is built in order: both RETURN forms become BACK before prefixes are
                // stripped, and then uppercase vowels are removed. For example, KEY_RETURN gives
                // BACK and then BCK, and KEY_SOURCE gives SOURCE and then SRC.
                String strDisp = list.get(i).getRemoteRCKey().replace("REMOCON_RETURN", "BACK").replace("KEY_RETURN", "BACK").replace("KEY_", "").replace("KEY_", "").replace("BD_", "").replace("REMOCON_", "").replaceAll("[AEIOU]", "");

                // Labels of three or more characters keep only their first three, so CHNNL becomes
                // CHN; shorter labels stay as they are.
                if (strDisp.length() > 2) {
                    strDisp = strDisp.substring(0, 3);
                }
                // The click and long-click handlers read the key name and the holder index from
                // these tags on the view rather than from the loop variable.
                textView.setTag(R.id.rckey_tag, list.get(i).getRemoteRCKey());
                textView.setTag(R.id.rcindex_tag, list.get(i).Index);
                textView.setText(strDisp);

                textView.setVisibility(View.VISIBLE);
                imgView.setVisibility(View.GONE);
            }
            // This holder is captured for the edit dialog opened from the image view.
            final RCCustomButtonHolder holder = list.get(i);
            imgView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View ver) {


                    final String title;
                    // The dialog title is the saved view name, or the default string when that
                    // name is empty.
                    String cv_title = CompanionPreferences.getInstance(ActivityFav.this).getFavCurrentViewName();
                    if(cv_title.isEmpty()) {
                        title = getString(R.string.dialog_tile);
                    }
                    else {
                        title = cv_title;
                    }

                    ButtonEditDialog newFragment = new ButtonEditDialog(title, holder, CompanionPreferences.getInstance(ActivityFav.this).getWifiRemotes(), connectedDevice, irDevices);
                    newFragment.setListener(new ButtonHolderListener() {
                        @Override
                        public void onHolderUpdated(RCCustomButtonHolder holder) {
                            // The edited holder replaces the entry at its own Index, which assumes
                            // Index still matches its list position. The old entry is kept so undo
                            // can put it back the same way.
                            final RCCustomButtonHolder prevHolder = list.get(holder.Index);
                            list.remove(holder.Index);
                            list.add(holder.Index, holder);
                            renderview(list);
                            Snackbar.make(coordinator_layout, R.string.longp_button_set_button, Snackbar.LENGTH_LONG)
                                    .setAction(R.string.undo, new View.OnClickListener() {
                                        @Override
                                        public void onClick(View view) {
                                            list.remove(prevHolder.Index);
                                            list.add(prevHolder.Index, prevHolder);
                                            renderview(list);
                                        }
                                    })
                                    .show();
                        }
                    });
                    newFragment.show(getSupportFragmentManager(), "DEMO");
                }
            });

            textView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View ver) {
                    // The stored key name is turned back into the RemoteKey enum and sent as a
                    // click, and the disappear animation gives visual feedback.
                    RemoteKey dd_k = RemoteKey.valueOf((String) ver.getTag(R.id.rckey_tag));
                    sendKeyPressToTV(KeyAction2.CLICK, dd_k);
                    ver.startAnimation(AnimationUtils.loadAnimation(ActivityFav.this, R.anim.disappear));
                }
            });

            textView.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    // Clearing puts a new empty holder with the same index in that slot. The old
                    // holder is kept for the undo action, and returning true marks the long press
                    // as handled.
                    int selectedIndex = (int) v.getTag(R.id.rcindex_tag);
                    final RCCustomButtonHolder prevHolder = list.get(selectedIndex);


                    list.remove(selectedIndex);
                    list.add(selectedIndex, new RCCustomButtonHolder(selectedIndex));

                    renderview(list);

                    Snackbar.make(coordinator_layout, R.string.longp_button_cleared, Snackbar.LENGTH_LONG)
                            .setAction(R.string.undo, new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    list.remove(prevHolder.Index);
                                    list.add(prevHolder.Index, prevHolder);
                                    renderview(list);
                                }
                            })
                            .show();
                    return true;
                }
            });

            // Long-pressing the whole cell is handled by FavLongClickListener.
            view.setOnLongClickListener(new FavLongClickListener(ActivityFav.this, null));

            gridView.addView(view);
        }
        // Saving here, after the cells are built, keeps preferences in step with what the grid
        // shows.
        Gson gs = new Gson();
        String json = gs.toJson(list);

        CompanionPreferences.getInstance(ActivityFav.this).setButtonsJson(json);
    }

    /**
     * Maps a point inside the grid to a cell index, row by row, and caps it at the last child. For
     * example, width 400 with 4 columns gives cells 100 wide, and height 500 with 5 rows gives
     * rows 100 high. The point (250, 130) then gives column 2, row 1, and index 6. Cell sizes use
     * integer division.
     */
    public final int calculateNewIndex(float x, float y) {
        int col = (int) (x / (gridView.getWidth() / gridView.getColumnCount()));
         int row = (int) Math.floor(y / (gridView.getHeight() / gridView.getRowCount()));
        int new_idx = (row * gridView.getColumnCount()) + col;
       if(new_idx >=   gridView.getChildCount()) {
           return     gridView.getChildCount() - 1;
       }
         return new_idx;
    }

    private void setupLocalControls() {
        drawer_layout = (DrawerLayout) findViewById(R.id.drawer_layout);
        nav_view = (NavigationView) findViewById(R.id.nav_view);
        txt_navi_header_tv = (TextView) findViewById(R.id.txt_navi_header_tv);

        // Both switches are found by position: items 1 and 2 of the submenu under the second
        // top-level menu item. Reordering that menu would break these casts.
        sc_day_night_mode = (SwitchCompat)nav_view.getMenu().getItem(1).getSubMenu().getItem(1).getActionView();
        sc_prefer_light = (SwitchCompat)nav_view.getMenu().getItem(1).getSubMenu().getItem(2).getActionView();
        btn_home = (ImageView) findViewById(R.id.btn_lefthome);

        // The home button toggles the navigation drawer.
        btn_home.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
                    drawer_layout.closeDrawer(GravityCompat.START);
                } else {
                    drawer_layout.openDrawer(GravityCompat.START);
                }
            }
        });



        // Switching TV and reconnecting both start another screen and finish this one. Every item
        // is reported as handled.
        nav_view.setNavigationItemSelectedListener(new MenuItemHandler() {
            public boolean onMenuItemSelected(MenuItem item) {
                switch (item.getItemId()) {
                    case R.id.nav_switch_tv: {
                        startActivity(new Intent(ActivityFav.this, DeviceDiscoveryActivity.class));
                        finish();
                        break;
                    }
                    case R.id.nav_connect: {
                        startActivity(new Intent(ActivityFav.this, InitScreen.class));
                        finish();
                        break;
                    }
                    case R.id.nav_purchase: {
                        purchaseAdFree();
                        break;
                    }
                    case R.id.nav_feedback: {
                        naviSendEmail();
                        break;
                    }
                    case R.id.nav_like: {
                        naviLikeFacebook();
                        break;
                    }
                    case R.id.nav_rate: {
                        naviRate();
                        break;
                    }
                }
                return true;
            }
        });

        // The switches are set from preferences before their listeners are attached. While
        // daylight mode is on, the prefer-light switch is disabled.
        boolean _daylht = CompanionPreferences.getInstance(this).isThemeDaylightEnabled();

        if(_daylht) {
            sc_day_night_mode.setChecked(true);
            sc_prefer_light.setEnabled(false);
        }
        else {
            sc_day_night_mode.setChecked(false);
        }

        boolean _prelh = CompanionPreferences.getInstance(this).isThemePreferLight();
        if(_prelh) {
            sc_prefer_light.setChecked(true);
        }
        else {
            sc_prefer_light.setChecked(false);
        }

        sc_day_night_mode.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                if (!buttonView.isPressed()) {
                    //We are not calling this from user interaction here - abort any further actions
                    return;
                }

                // The choice is saved first. Prefer-light is then enabled only while daylight mode
                // is off, and the theme is reapplied.
                CompanionPreferences.getInstance(ActivityFav.this).setThemeDaylightEnabled(isChecked);

                if(isChecked)
                    sc_prefer_light.setEnabled(false);
                else
                    sc_prefer_light.setEnabled(true);

                resetDayLightTheme();
            }
        });

       sc_prefer_light.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
           @Override
           public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
               if (!buttonView.isPressed()) {
                   //We are not calling this from user interaction here - abort any further actions
                   return;
               }
               // The preference is saved before resetDayLightTheme runs.
               CompanionPreferences.getInstance(ActivityFav.this).setThemePreferLight(isChecked);

               resetDayLightTheme();
           }
       });
    }

    @Override
    public void onBackPressed() {
        // Back closes an open drawer first and leaves the screen only when the drawer is already
        // closed.
        if (drawer_layout.isDrawerOpen(GravityCompat.START)) {
            drawer_layout.closeDrawer(GravityCompat.START);
        } else
        {
            super.onBackPressed(true);
        }
    }

}
