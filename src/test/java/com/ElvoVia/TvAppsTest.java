package com.ElvoVia;

import android.support.design.widget.NavigationView;
import android.support.v4.app.DialogFragment;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.ElvoVia.GUI.ActivityNewMain2017;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.LooperMode;

import tv.StandInTv;
import unnamed.AppListManager;
import unnamed.DeviceManager;

/**
 * "My Apps" of the main remote (shown when the TV's description says it has apps) lists the
 * TV's apps with the icons the TV sends, and a tap launches the app on the TV.
 */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TvAppsTest {

    private StandInTv tv;

    @After
    public void stopTv() throws Exception {
        TvLinkSupport.stopTv(tv);
    }

    @Test
    public void myAppsListsTheTvAppsAndLaunchesOne() throws Exception {
        tv = TvLinkSupport.startTv(2016);
        // the first connection saves the TV; the next start of the main remote connects to it itself
        MsfTestSupport.connect(tv).finish();
        DeviceManager.getInstance().setActiveDevice(null);
        ActivityNewMain2017 main = Robolectric.buildActivity(ActivityNewMain2017.class).setup().get();
        NavigationView drawer = main.findViewById(R.id.navigation_drawer);
        LaunchCheck.waitUntil("the app list", () -> AppListManager.getInstance(DeviceManager.getInstance()).getAppItems().size() == 4
                && drawer.getMenu().findItem(R.id.navigationEdeniOT).isVisible());

        drawer.getMenu().performIdentifierAction(R.id.navigationEdeniOT, 0);
        LaunchCheck.waitUntil("the dialog", () -> main.getSupportFragmentManager().findFragmentByTag("DEMO") != null);
        DialogFragment dialog = (DialogFragment) main.getSupportFragmentManager().findFragmentByTag("DEMO");
        ViewGroup tiles = dialog.getDialog().findViewById(R.id.LLLayout);
        ImageView first = (ImageView) tiles.getChildAt(0);
        LaunchCheck.waitUntil("the app icon", () -> first.getDrawable() != null);

        first.performClick();
        LaunchCheck.waitUntil("launch standin.video DEEP_LINK", () -> tv.msf.received.contains("launch standin.video DEEP_LINK"));
    }
}
