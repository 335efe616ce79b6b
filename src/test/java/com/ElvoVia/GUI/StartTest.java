/*
 * Checks where the entry screen sends the user, and how the start menu and its drawer behave. With
 * no last connection saved, the entry leads to the guide, which starts the intro only on its first
 * build. With a saved year, UDN and IP, the entry leads to ActivityNewMain2017. The menu tests
 * check the grid's seven entries and view reuse, that the premium screen stays closed unpaid, and
 * that the drawer's daylight switch is saved and sets the night mode.
 */
package com.ElvoVia.GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.SwitchCompat;
import android.widget.GridView;

import com.ElvoVia.AppTestRunner;
import com.ElvoVia.R;
import com.samsung.smartview.ui.discovery.DeviceDiscoveryActivity;
import com.samsung.smartview.ui.entry.EntryActivity;
import com.samsung.smartview.ui.guide.GuideActivity;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import unnamed.CompanionPreferences;

import static org.robolectric.Shadows.shadowOf;

/** The splash routes to the guide and intro or to the main remote; the start menu and its drawer. */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class StartTest {

    private static Intent nextStarted(android.app.Activity activity) {
        // Two seconds of looper time let any delayed start run before the recorded intent is
        // taken.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        return shadowOf(activity).getNextStartedActivity();
    }

    @Test
    public void firstRunGoesToGuideThenIntro() {
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        assertEquals(GuideActivity.class.getName(), nextStarted(entry).getComponent().getClassName());

        GuideActivity guide = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertEquals(ElvoViaIntro.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
        // the intro shows once only
        GuideActivity again = Robolectric.buildActivity(GuideActivity.class).setup().get();
        assertNull(shadowOf(again).getNextStartedActivity());

        Robolectric.buildActivity(ElvoViaIntro.class).setup();
        // The setup button on the first guide must open device discovery.
        guide.findViewById(R.id.setup_smart_remote).performClick();
        assertEquals(DeviceDiscoveryActivity.class.getName(), shadowOf(guide).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void savedTvGoesToMainRemote() {
        CompanionPreferences prefs = CompanionPreferences.getInstance(RuntimeEnvironment.getApplication());
        // Year, UDN and IP of a last connection are saved before the entry screen is built, so the
        // route below must lead to ActivityNewMain2017.
        prefs.setLastConnectedYear("9");
        prefs.setLastConnectedUdn("uuid:tv");
        prefs.setLastConnectedIp("127.0.0.1");
        EntryActivity entry = Robolectric.buildActivity(EntryActivity.class).setup().get();
        assertEquals(ActivityNewMain2017.class.getName(), nextStarted(entry).getComponent().getClassName());
    }

    @Test
    public void startMenuOpensScreensAndGatesPremium() {
        InitScreen init = Robolectric.buildActivity(InitScreen.class).setup().get();
        GridView grid = init.findViewById(R.id.gridview);
        assertEquals(7, grid.getAdapter().getCount());
        // a row scrolled out and reused for another entry shows that entry
        android.view.View row = grid.getAdapter().getView(0, null, grid);
        android.widget.TextView label = grid.getAdapter().getView(1, row, grid).findViewById(R.id.toolbar_label);
        assertEquals(init.getString(R.string.remote_type_standard), label.getText().toString());

        init.openScreen(2);
        assertEquals(FullPad2017.class.getName(), shadowOf(init).getNextStartedActivity().getComponent().getClassName());
        // Position 4 leads toward the DLNA server screen. Every recorded intent is drained and
        // none may name that class; an intent without a component compares as null and passes.
        init.openScreen(4);
        for (Intent started; (started = shadowOf(init).getNextStartedActivity()) != null; ) {
            assertFalse("premium screen opened unpaid", DLNAServerActivity.class.getName().equals(
                    started.getComponent() == null ? null : started.getComponent().getClassName()));
        }
    }

    @Test
    public void drawerThemeSwitchesPersistAndDiscoveryOpens() {
        InitScreen init = Robolectric.buildActivity(InitScreen.class).setup().get();
        NavigationView nav = init.findViewById(R.id.navView);
        // The daylight switch is item 1 of the submenu under drawer item 1.
        SwitchCompat daylight = (SwitchCompat) nav.getMenu().getItem(1).getSubMenu().getItem(1).getActionView();
        // Marked pressed, as a finger leaves it, before being checked.
        daylight.setPressed(true);
        daylight.setChecked(true);
        assertTrue(CompanionPreferences.getInstance(init).isThemeDaylightEnabled());
        // The daylight theme must set MODE_NIGHT_AUTO process-wide through AppCompatDelegate.
        assertEquals(AppCompatDelegate.MODE_NIGHT_AUTO, AppCompatDelegate.getDefaultNightMode());

        // Runs the drawer item's action as a tap would; discovery must then be the next started
        // activity.
        nav.getMenu().performIdentifierAction(R.id.nav_discovery, 0);
        Intent next = shadowOf(init).getNextStartedActivity();
        assertNotNull(next);
        assertEquals(DeviceDiscoveryActivity.class.getName(), next.getComponent().getClassName());
    }
}
