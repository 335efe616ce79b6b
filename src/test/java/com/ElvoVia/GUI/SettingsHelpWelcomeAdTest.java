/*
 * Checks four older screens, each built directly. Settings must write its check boxes, speed
 * spinner and cleared address to saved settings and read them back in a new instance. Help must
 * load a bundled asset page. The welcome pages must step by Next and Previous. The app-install ad
 * screen must report a failed load by toast. The looper is paused, so idle() runs queued
 * main-thread work such as a spinner's selection callback.
 */
package com.ElvoVia.GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.Spinner;
import android.widget.TextView;

import com.ElvoVia.AppTestRunner;
import com.ElvoVia.R;
import com.ElvoVia.Utils.SettingUtils;
import com.ElvoVia.Utils.SmartTVSmallObject;
import com.google.android.gms.ads.AdRequest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowToast;

/** The older Settings, Help, welcome pages and app-install ad screens, each started by intent. */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class SettingsHelpWelcomeAdTest {

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** All texts shown in a view tree, one after another. */
    private static String texts(View v) {
        // A TextView gives its own text and stops there. A ViewGroup joins its children's texts
        // depth first, and any other view gives an empty string. Visibility is not checked, so
        // hidden texts count too.
        if (v instanceof TextView) {
            return ((TextView) v).getText() + "\n";
        }
        StringBuilder all = new StringBuilder();
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                all.append(texts(((ViewGroup) v).getChildAt(i)));
            }
        }
        return all.toString();
    }

    @Test
    public void settingsSwitchesPersistAndTakeEffect() {
        // A saved device makes the address field start at 127.0.0.1.
        SettingUtils.saveDevice(MyApp.getInstance(), new SmartTVSmallObject("127.0.0.1", "Samsung UE32C6500", true, true));
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        idle();
        assertEquals("127.0.0.1", ((TextView) settings.findViewById(R.id.txtTvAddress)).getText().toString());

        PackageManager pm = settings.getPackageManager();
        ComponentName calls = new ComponentName(settings, IncommingCallReciever.class);
        ComponentName sms = new ComponentName(settings, IncommingSMSReciever.class);
        // Each box switches a receiver component on or off through the package manager.
        settings.findViewById(R.id.cbAllowCallPhoneServer).performClick();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(calls));
        settings.findViewById(R.id.cbAllowSMSPhoneServer).performClick();
        // Clicked twice, on then off, so the SMS receiver ends explicitly disabled rather than in
        // its default state.
        settings.findViewById(R.id.cbAllowSMSPhoneServer).performClick();
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(sms));
        ((Spinner) settings.findViewById(R.id.spinnerNetworkSpeed)).setSelection(2);
        idle();
        assertEquals(200, SettingUtils.getPingTimout(settings));
        assertEquals(13000, SettingUtils.getLGTVTimeOut(settings));

        // Clearing removes the saved device entirely, so the lookup gives null and the next
        // instance shows an empty address.
        settings.findViewById(R.id.btnClearTVAddress).performClick();
        assertNull(SettingUtils.getSavedDevice(settings));

        // A second instance has only saved settings to read from, so its state proves the values
        // were persisted.
        Settings again = Robolectric.buildActivity(Settings.class).setup().get();
        idle();
        assertTrue(((CheckBox) again.findViewById(R.id.cbAllowCallPhoneServer)).isChecked());
        assertFalse(((CheckBox) again.findViewById(R.id.cbAllowSMSPhoneServer)).isChecked());
        assertEquals("Slow", ((Spinner) again.findViewById(R.id.spinnerNetworkSpeed)).getSelectedItem());
        assertEquals("", ((TextView) again.findViewById(R.id.txtTvAddress)).getText().toString());
    }

    @Test
    public void helpShowsItsBundledPage() {
        Help help = Robolectric.buildActivity(Help.class).setup().get();
        WebView page = help.findViewById(R.id.helpWebView);
        // The WebView shadow only records the URL it was asked to load, here the index.html asset.
        assertEquals("file:///android_asset/index.html", shadowOf(page).getLastLoadedUrl());
    }

    @Test
    public void welcomePagesStepForwardAndBack() {
        ActivityWelcomeScreen welcome = Robolectric.buildActivity(ActivityWelcomeScreen.class).setup().get();
        View pages = welcome.findViewById(R.id.welcome_content_container);
        Button next = welcome.findViewById(R.id.welcome_button_next);
        Button prev = welcome.findViewById(R.id.welcome_button_prev);
        assertTrue(texts(pages).contains(welcome.getString(R.string.welcome_title_introduction)));
        // After the introduction, five Next clicks must show these titles in order, six pages in
        // all. On the last page the button reads Finish.
        int[] titles = {R.string.welcome_title_setup, R.string.welcome_title_dlna, R.string.welcome_title_volume,
                R.string.welcome_title_callnotify, R.string.welcome_title_widget};
        for (int title : titles) {
            next.performClick();
            assertTrue(texts(pages).contains(welcome.getString(title)));
        }
        assertEquals("Finish", next.getText().toString());
        // One step back shows callnotify again and relabels the button Next. Two more Next clicks
        // return to the last page and then finish the screen.
        prev.performClick();
        assertTrue(texts(pages).contains(welcome.getString(R.string.welcome_title_callnotify)));
        assertEquals("Next", next.getText().toString());
        next.performClick();
        next.performClick();
        assertTrue(welcome.isFinishing());
    }

    @Test
    public void appInstallAdSaysNoneLoaded() {
        Robolectric.buildActivity(AppInstallAdActivity.class).setup();
        // The ad request starts during setup; idling lets its failure result post the toast.
        idle();
        // no ad to show: the screen says so with the ad library's error code, and builds no dialog
        assertEquals("Failed to load native ad: " + AdRequest.ERROR_CODE_NO_FILL, ShadowToast.getTextOfLatestToast());
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
