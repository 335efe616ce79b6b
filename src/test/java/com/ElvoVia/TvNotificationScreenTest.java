package com.ElvoVia;

import static com.ElvoVia.UpnpTestSupport.awaitLine;
import static com.ElvoVia.UpnpTestSupport.waitFor;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v7.app.AlertDialog;
import android.widget.GridView;

import com.ElvoVia.GUI.DisplayPhoneAction;
import com.ElvoVia.GUI.SendNotificationScreen;
import com.ElvoVia.Utils.SettingKeyEnum;
import com.ElvoVia.Utils.SettingUtils;

import java.lang.reflect.Field;
import java.util.List;
import java.util.concurrent.Callable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import tv.MessageBoxService;

/** J19: a chosen notification goes to the TV's message box; the older screen shows a call. */
@RunWith(RobolectricTestRunner.class)
public class TvNotificationScreenTest {

    @Test
    public void notificationAndOlderCallScreenReachTv() throws Exception {
        UpnpTestSupport.startTv();
        MessageBoxService.RECEIVED.clear();
        final SendNotificationScreen screen = Robolectric.setupActivity(SendNotificationScreen.class);
        final Field services = SendNotificationScreen.class.getDeclaredField("services");
        services.setAccessible(true);
        waitFor(new Callable<Boolean>() {
            public Boolean call() throws Exception {
                return !((List<?>) services.get(screen)).isEmpty(); // the TV's message box was found
            }
        });
        GridView grid = screen.findViewById(R.id.gridMain);
        grid.performItemClick(null, 1, 0); // dinner time
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        String note = awaitLine(MessageBoxService.RECEIVED, "Dinner is ready!");
        assertTrue(note, note.contains("Somebody"));

        Application app = RuntimeEnvironment.getApplication();
        UpnpTestSupport.onWifiWithLastTv(app);
        SettingUtils.SetSettingValueBoolean(app, SettingKeyEnum.PHONE_SERVER_CALL, true);
        Robolectric.buildActivity(DisplayPhoneAction.class, new Intent(app, DisplayPhoneAction.class)
                .putExtra("ACTION_TYPE", "CALL").putExtra("PHONE_NUMBER", "5550000").putExtra("PHONE_CONTACT", "Carol"))
                .create();
        String call = awaitLine(MessageBoxService.RECEIVED, "<Name>Carol</Name>");
        assertTrue(call, call.contains("Incoming Call"));
    }
}
