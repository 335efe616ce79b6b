/*
 * Runs the app's start screen: a grid of remote types, an overflow popup menu, a navigation drawer
 * with theme switches, ads and analytics events. Grid taps go to openScreen, which maps the tapped
 * position to a target screen and gates positions 3 to 5 behind the premium flag, showing a
 * purchase snackbar otherwise. The popup menu and the options menu both end in
 * onOptionsItemSelected, so feedback and rating are handled in one place. setupDrawer reads and
 * writes the theme preferences through CompanionPreferences and calls resetDayLightTheme after
 * each user change. Leaving with the back button takes two presses: the first schedules an ad and
 * the second leaves.
 */
package com.ElvoVia.GUI;

import android.app.AlertDialog;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.support.design.widget.NavigationView;
import android.support.design.widget.Snackbar;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.widget.SwitchCompat;
import android.text.method.LinkMovementMethod;
import android.text.util.Linkify;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.CompoundButton;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.android.gms.ads.MobileAds;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.samsung.smartview.ui.discovery.DeviceDiscoveryActivity;
import com.samsung.smartview.ui.guide.GuideActivity;

import unnamed.CompanionPreferences;
import unnamed.ErrorReporter;
import unnamed.FeedbackSender;
import unnamed.MenuItemHandler;
import unnamed.MenuItemListener;
import unnamed.PopupMenuHelper;
import unnamed.RemoteTypeAdapter;

public class InitScreen extends BaseActivity {
    /**
     * Set in onCreate and used by the logging calls in onOptionsItemSelected and openScreen. It
     * stays null if getInstance threw.
     */
    private FirebaseAnalytics analytics;
    private ImageView menuButton;

    DrawerLayout drawerLayout;
    NavigationView navigationView;
    TextView headerText;
    SwitchCompat dayLightSwitch;
    SwitchCompat autoThemeSwitch;

    /**
     * False until the first back press. Once true it stays true, so every later back press leaves
     * through super.onBackPressed.
     */
    private boolean exitPending = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_init_screen);
        textview_tv_model_name = (TextView) findViewById(R.id.textview_tv_model_name);
        textview_tv_brand_name = (TextView) findViewById(R.id.textview_tv_brand_name);
        final String lastConnectedModelName = CompanionPreferences.getInstance(this).getLastConnectedModel();
        // The last connected model is shown only when one is saved, it is non-empty and the layout
        // has the view. Otherwise the layout's own text stays.
        if (lastConnectedModelName != null && !lastConnectedModelName.isEmpty() && textview_tv_model_name != null) {
            textview_tv_model_name.setText(lastConnectedModelName);
        }

        try {
            analytics = FirebaseAnalytics.getInstance(this);
        } catch (Exception e) { e.printStackTrace(); }

        BaseActivity.checkPermissions(this);

        GridView grid = (GridView) findViewById(R.id.gridview);
        // Grid positions from the adapter go unchanged to openScreen, so the adapter's item order
        // must match the cases there, 0 through 6.
        grid.setAdapter(new RemoteTypeAdapter(this));

        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v, int position, long id) {
                openScreen(position);
            }
        });

        // Ads are initialised and the app is reported as muted before loadAd makes its request.
        MobileAds.initialize(this ,"ca-app-pub-0000000000000000~0000000000");

        MobileAds.setAppMuted(true);

        loadAd("ca-app-pub-0000000000000000/0000000000");

        menuButton = findViewById(R.id.main_menu_button);

        menuButton.setOnClickListener(
                new View.OnClickListener() {
                    public void onClick(View v) {
                        //creating a popup menu
                        PopupMenuHelper popupMenuHelper = new  PopupMenuHelper(InitScreen.this, v);
                        //inflating menu from xml resource
                        popupMenuHelper.getMenuInflater().inflate(R.menu.main, popupMenuHelper.getMenu());

                        popupMenuHelper.show();

                        // The listener is attached right after show, before any item can be
                        // tapped. It hands each item to onOptionsItemSelected, so the popup shares
                        // the options-menu handling.
                        popupMenuHelper.setOnMenuItemClickListener(new MenuItemListener() {
                            @Override
                            public boolean onMenuItemClick(MenuItem item) {
                                return onOptionsItemSelected(item);
                            }
                        });
                    }
                });

        Bundle bundle = new Bundle();
        bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "LaunchedActivity");
        bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "InitScreen");
        FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

        // Must follow setContentView, because setupDrawer looks up its views and menu items in the
        // inflated layout.
        setupDrawer();


        // Only a launch intent carrying the FacebookPromo extra shows the coupon dialog; the
        // extra's value is not read.
        if ((getIntent() != null) & (getIntent().hasExtra("FacebookPromo"))) {
            String CC = getResources().getConfiguration().locale.getCountry();

            AlertDialog.Builder prompt = new AlertDialog.Builder(this);
            prompt.setCancelable(true);
            prompt.setTitle(R.string.coupon_token);
            // The message depends on whether the locale's country code is in CouponLocales. A
            // country in that set gets support_group_coupon_us, and any other country gets
            // support_group_coupon_others.
            if (CouponLocales.contains(CC))
                prompt.setMessage(R.string.support_group_coupon_us);
            else
                prompt.setMessage(R.string.support_group_coupon_others);
            prompt.setPositiveButton(getResources().getString(R.string.access_code_prompt_yes_key), new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    String url = "https://www.facebook.com/example-page/";
                    // Opens the page in the native app when it is installed and enabled, otherwise
                    // in whatever handles the web address; see buildFacebookIntent.
                    Intent intent = buildFacebookIntent(getPackageManager(), url);
                    startActivity(intent);
                }
            });
            prompt.setNegativeButton(getResources().getString(R.string.access_code_prompt_cancel_key), null);

            // The message view can only be found after show() has created the dialog's views, so
            // making the links clickable has to come after it. LinkMovementMethod lets taps open
            // the links that Linkify.ALL adds.
            AlertDialog dialog_fb = prompt.show();
            ((TextView) dialog_fb.findViewById(android.R.id.message)).setMovementMethod(LinkMovementMethod.getInstance());
            Linkify.addLinks((TextView) dialog_fb.findViewById(android.R.id.message), Linkify.ALL);
        }
    }

    /**
     * Builds a view intent for a page address, preferring the app with package
     * com.facebook.katana. When that package is installed and enabled, the address is wrapped in
     * the app's facewebmodal scheme as its href parameter. A missing package makes
     * getApplicationInfo throw NameNotFoundException, and then the plain web URI is kept, as it
     * also is for a disabled app.
     */
    public static Intent buildFacebookIntent(PackageManager pm, String facebookUrl) {
        String FACEBOOK_PACKAGE_NAME = "com.facebook.katana";

        Uri uri = Uri.parse(facebookUrl);
        try {
            if (pm.getApplicationInfo(FACEBOOK_PACKAGE_NAME, 0).enabled) {
                uri = Uri.parse("fb://facewebmodal/f?href=" + facebookUrl);
            }
        } catch (PackageManager.NameNotFoundException ignored) {
        }
        return new Intent(Intent.ACTION_VIEW, uri);
    }


    /**
     * Shared by the options menu and the popup menu. Feedback and rate each log a SELECT_CONTENT
     * event whose item id is the last connected model, then return true to mark the item handled.
     * Any other id goes to BaseActivity.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        {
            int id = item.getItemId();
            if (id == R.id.action_feedback) {
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, CompanionPreferences.getInstance(this).getLastConnectedModel());
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "SEND_ERROR_INIT.NG");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

                FeedbackSender.sendFeedbackEmail(this, "Error Report [Samsung TV Remote]", "");
                return true;
            } else if (id == R.id.action_rate) {
                Bundle bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, CompanionPreferences.getInstance(this).getLastConnectedModel());
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "RATE_INIT.NG");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);

                Intent marketIntent = new Intent(Intent.ACTION_VIEW);
                // Opens the store listing for this package through the market scheme. If no app
                // can handle it, ActivityNotFoundException is caught and printed, and the item
                // still counts as handled.
                marketIntent.setData(Uri.parse("market://details?id=com.ElvoVia"));
                try {
                    startActivity(marketIntent);
                } catch (ActivityNotFoundException e) {
                    e.printStackTrace();
                }
                return true;
            }

            return super.onOptionsItemSelected(item);
        }
    }

    /**
     * The first press only sets exitPending and schedules showAd 3000 ms later on the main
     * thread's Handler. The second press runs the default back handling.
     */
    @Override
    public void onBackPressed() {
        if (!exitPending) {
            try {
                new Handler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        // Ad errors are printed and reported here rather than thrown, because they
                        // would otherwise surface on the main looper after the press handling has
                        // ended.
                        try {
                            showAd("ca-app-pub-0000000000000000/0000000000");
                        } catch (Exception e) {
                            e.printStackTrace();
                            ErrorReporter.report(e);
                        }
                    }
                }, 3000);
            } catch (Exception e) {
                e.printStackTrace();
                ErrorReporter.report(e);
            }
            exitPending = true;
        } else {
            super.onBackPressed();
        }
    }

    /**
     * Maps a grid position to a screen. Positions 0 to 2 always open their screen and finish this
     * one, so back from them does not return here. Positions 3 to 5 need app.isPremium(); without
     * it the purchase snackbar shows and nothing opens. Position 3 also finishes this screen,
     * while 4 and 5 leave it on the back stack. Position 6 starts the ad-free purchase. Any other
     * index does nothing.
     */
    final void openScreen(final int index) {
        Bundle bundle;

        switch (index) {
            case 0:
                bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "SCREEN_HOME");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "InitScreen.SelectItem");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                startActivity(new Intent(this, GuideActivity.class));
                finish();
                break;
            case 1:
                bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "SCREEN_STANDARD");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "InitScreen.SelectItem");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                startActivity(new Intent(this, ActivityNewMain2017.class));
                finish();
                break;
            case 2:
                bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "SCREEN_FULLPAD");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "InitScreen.SelectItem");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                startActivity(new Intent(this, FullPad2017.class));
                finish();
                break;
            case 3:
                if (app.isPremium()) {
                    bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "SCREEN_FAV");
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "InitScreen.SelectItem");
                    analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                    startActivity(new Intent(this, ActivityFav.class));
                    finish();
                } else {
                    showPurchaseSnackbar();
                }
                break;
            case 4:
                if (app.isPremium()) {
                    startActivity(new Intent(this, DLNAServerActivity.class));
                    bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "DLNA_SERVER");
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "InitScreen.SelectItem");
                    analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                } else {
                    showPurchaseSnackbar();
                }
                break;
            case 5:
                if (app.isPremium()) {
                    startActivity(new Intent(this, DLNAPlayer.class));
                    bundle = new Bundle();
                    bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "DLNA_PLAYER");
                    bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "InitScreen.SelectItem");
                    analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                } else {
                    showPurchaseSnackbar();
                }
                break;
            case 6:
                // The event is logged after purchaseAdFree returns whatever its outcome, so it
                // records the tap.
                purchaseAdFree();
                bundle = new Bundle();
                bundle.putString(FirebaseAnalytics.Param.ITEM_ID, "DISABLE_AD");
                bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "InitScreen.SelectItem");
                analytics.logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, bundle);
                break;
        }
    }

    private void setupDrawer() {
        drawerLayout = findViewById(R.id.drawerLayout);
        navigationView = findViewById(R.id.navView);
        headerText = findViewById(R.id.nav_header);

        // The switches are the action views of the second and third entries of the submenu under
        // the drawer menu's second item. Reordering the drawer menu resource changes which views
        // these are.
        dayLightSwitch = (SwitchCompat) navigationView.getMenu().getItem(1).getSubMenu().getItem(1).getActionView();
        autoThemeSwitch= (SwitchCompat) navigationView.getMenu().getItem(1).getSubMenu().getItem(2).getActionView();

        // Discovery and nav_menu both finish this screen. nav_menu opens a fresh InitScreen, which
        // runs onCreate again and rereads the saved state. Returning true for every id, handled or
        // not, marks the item as selected.
        navigationView.setNavigationItemSelectedListener(new MenuItemHandler() {
            @Override
            public boolean onMenuItemSelected(MenuItem menuItem) {
                switch (menuItem.getItemId()) {
                    case R.id.nav_discovery:
                        startActivity(new Intent(InitScreen.this, DeviceDiscoveryActivity.class));
                        finish();
                        break;
                    case R.id.nav_ads:
                        purchaseAdFree();
                        break;
                    case R.id.nav_menu:
                        startActivity(new Intent(InitScreen.this, InitScreen.class));
                        finish();
                        break;
                }
                return true;
            }
        });

        // While the daylight theme is on, the auto theme switch is disabled, the same rule the
        // daylight listener keeps for later changes.
        if (CompanionPreferences.getInstance(this).isThemeDaylightEnabled()) {
            dayLightSwitch.setChecked(true);
            autoThemeSwitch.setEnabled(false);
        } else {
            dayLightSwitch.setChecked(false);
        }

        if (CompanionPreferences.getInstance(this).isThemePreferLight()) {
            autoThemeSwitch.setChecked(true);
        } else {
            autoThemeSwitch.setChecked(false);
        }

        dayLightSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                // Only a change made by the user's touch gets past this check. Programmatic
                // setChecked calls leave the preference untouched and do not reset the theme.
                if (!compoundButton.isPressed())
                    return;

                CompanionPreferences.getInstance(InitScreen.this).setThemeDaylightEnabled(isChecked);

                if (isChecked)
                    autoThemeSwitch.setEnabled(false);
                 else
                    autoThemeSwitch.setEnabled(true);

                // The preference is written before this call, so the new value is already stored
                // when the theme is reset.
                resetDayLightTheme();
            }
        });

        autoThemeSwitch.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
                if (!compoundButton.isPressed())
                    return;

                CompanionPreferences.getInstance(InitScreen.this).setThemePreferLight(isChecked);

                resetDayLightTheme();
            }
        });
    }

    /**
     * Shows the not-premium message only when the layout has an adFreeLayout view to anchor it;
     * otherwise nothing appears. The snackbar's action reuses the yes label and starts the ad-free
     * purchase.
     */
    public void showPurchaseSnackbar() {
        if (findViewById(R.id.adFreeLayout) != null) {
            Snackbar snackBar = Snackbar.make(findViewById(R.id.adFreeLayout), R.string.snackNotPremium, Snackbar.LENGTH_SHORT);
            snackBar.setAction(R.string.access_code_prompt_yes_key, new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    purchaseAdFree();
                }
            });
            snackBar.show();
        }
    }
}
