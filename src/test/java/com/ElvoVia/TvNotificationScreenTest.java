package com.ElvoVia;

import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;

import com.ElvoVia.GUI.DisplayPhoneAction;
import com.ElvoVia.GUI.SendNotificationScreen;
import com.ElvoVia.Utils.SettingKeyEnum;
import com.ElvoVia.Utils.SettingUtils;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import tv.MessageBoxService;

/** A chosen notification goes to the TV's message box; the older screen shows a call. */
@RunWith(RobolectricTestRunner.class)
public class TvNotificationScreenTest {

    @Test
    public void notificationAndOlderCallScreenReachTv() throws Exception {
        UpnpTestSupport.startTv();
        MessageBoxService.RECEIVED.clear();
        SendNotificationScreen screen = Robolectric.setupActivity(SendNotificationScreen.class);
        Dialog searching = ShadowDialog.getLatestDialog();
        LaunchCheck.waitUntil("the TV's message box found", () -> !searching.isShowing());
        GridView grid = screen.findViewById(R.id.gridMain);
        grid.performItemClick(null, 1, 0); // dinner time
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        LaunchCheck.waitUntil("the note on the TV", () -> MessageBoxService.RECEIVED.stream()
                .anyMatch(l -> l.contains("Dinner is ready!") && l.contains("Somebody")));

        Application app = RuntimeEnvironment.getApplication();
        UpnpTestSupport.onWifiWithLastTv(app);
        SettingUtils.SetSettingValueBoolean(app, SettingKeyEnum.PHONE_SERVER_CALL, true);
        Robolectric.buildActivity(DisplayPhoneAction.class, new Intent(app, DisplayPhoneAction.class)
                .putExtra("ACTION_TYPE", "CALL").putExtra("PHONE_NUMBER", "5550000").putExtra("PHONE_CONTACT", "Carol"))
                .create();
        LaunchCheck.waitUntil("Carol's call on the TV", () -> MessageBoxService.RECEIVED.stream()
                .anyMatch(l -> l.contains("<Name>Carol</Name>") && l.contains("Incoming Call")));
    }
}
