/*
 * Picks the "GRAVY" tile in the theme picker opened from the navigation drawer, then turns on the
 * prefer-light switch. It checks the stored theme setting, the background drawable, the stored
 * preference and the night mode. A second, freshly built main activity must show the same switch
 * state and background, so both have to come from stored settings and not from the first activity.
 */
package com.ElvoVia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.design.widget.NavigationView;
import android.support.v7.app.AppCompatDelegate;
import android.support.v7.widget.GridLayout;
import android.support.v7.widget.SwitchCompat;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ElvoVia.GUI.ActivityNewMain2017;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.LooperMode;

import java.time.Duration;

import unnamed.AppSettingKey;
import unnamed.AppSettings;
import unnamed.CompanionPreferences;
import unnamed.ThemePickerDialog;

/** The theme picker and the day-light switches of the main screen change the theme and keep it. */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class ThemesTest {

    /**
     * Found by position: the switch is the action view of the third entry in the second drawer
     * item's submenu. Reordering that menu changes which view this returns.
     */
    private static SwitchCompat preferLight(ActivityNewMain2017 main) {
        NavigationView drawer = main.findViewById(R.id.navigation_drawer);
        return (SwitchCompat) drawer.getMenu().getItem(1).getSubMenu().getItem(2).getActionView();
    }

    @Test
    public void pickedThemeAndLightSwitchAreAppliedAndKept() {
        ActivityNewMain2017 main = Robolectric.buildActivity(ActivityNewMain2017.class).setup().get();
        ((NavigationView) main.findViewById(R.id.navigation_drawer)).getMenu().performIdentifierAction(R.id.navigationTheme, 0);
        shadowOf(Looper.getMainLooper()).idle();
        // The picker is only reachable after the idle runs the menu action's fragment transaction;
        // it is found by its "DEMO" tag.
        ThemePickerDialog picker = (ThemePickerDialog) main.getSupportFragmentManager().findFragmentByTag("DEMO");
        GridLayout themes = picker.getDialog().findViewById(R.id.themeGrid);
        for (int i = 0; i < themes.getChildCount(); i++) {
            ImageView tile = (ImageView) ((ViewGroup) themes.getChildAt(i)).getChildAt(0);
            // Tiles are matched by content description, so the click reaches the GRAVY tile
            // wherever it sits in the grid.
            if ("GRAVY".contentEquals(tile.getContentDescription())) tile.performClick();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals("GRAVY", AppSettings.getStringSetting(main, AppSettingKey.CURRENT_VECTOR_THEME, null));
        ImageView background = main.findViewById(R.id.demoID);
        assertEquals(R.drawable.bg_style_gravy, shadowOf(background.getDrawable()).getCreatedFromResId());

        SwitchCompat light = preferLight(main);
        // The switch is pressed before it is checked, as a user's tap would leave it. The
        // preference and night mode are then expected at once, without idling the looper.
        light.setPressed(true);
        light.setChecked(true);
        assertTrue(CompanionPreferences.getInstance(main).isThemePreferLight());
        assertEquals(AppCompatDelegate.MODE_NIGHT_NO, AppCompatDelegate.getDefaultNightMode());

        // A new activity reads everything again from storage.
        ActivityNewMain2017 again = Robolectric.buildActivity(ActivityNewMain2017.class).setup().get();
        assertTrue(preferLight(again).isChecked());
        assertEquals(R.drawable.bg_style_gravy,
                shadowOf(((ImageView) again.findViewById(R.id.demoID)).getDrawable()).getCreatedFromResId());
    }
}
