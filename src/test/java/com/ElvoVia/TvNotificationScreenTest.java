package com.ElvoVia;

import static org.junit.Assert.assertFalse;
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

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.Test;
import org.jupnp.UpnpService;
import org.jupnp.model.types.ServiceId;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import tv.MessageBoxService;
import tv.TvUpnp;

/** A chosen notification goes to the TV's message box; the older screen shows a call. */
@RunWith(RobolectricTestRunner.class)
public class TvNotificationScreenTest {

    @Test
    public void notificationAndOlderCallScreenReachTv() throws Exception {
        UpnpTestSupport.startTv();
        // RECEIVED is static and outlives a single test, so it is cleared here; otherwise notes
        // from earlier runs could satisfy the waits below.
        MessageBoxService.RECEIVED.clear();
        SendNotificationScreen screen = Robolectric.setupActivity(SendNotificationScreen.class);
        // The searching dialog is kept before waiting because later dialogs replace what
        // getLatestDialog returns; it closes when the search ends.
        Dialog searching = ShadowDialog.getLatestDialog();
        LaunchCheck.waitUntil("the TV's message box found", () -> !searching.isShowing());
        GridView grid = screen.findViewById(R.id.gridMain);
        grid.performItemClick(null, 1, 0); // dinner time
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Runs the main-thread work that the confirm click queued.
        shadowOf(Looper.getMainLooper()).idle();
        LaunchCheck.waitUntil("the note on the TV", () -> MessageBoxService.RECEIVED.stream()
                .anyMatch(l -> l.contains("Dinner is ready!") && l.contains("Somebody")));

        Application app = RuntimeEnvironment.getApplication();
        UpnpTestSupport.onWifiWithLastTv(app);
        // Set before create() runs, so the call screen already sees the setting when it starts.
        SettingUtils.SetSettingValueBoolean(app, SettingKeyEnum.PHONE_SERVER_CALL, true);
        Robolectric.buildActivity(DisplayPhoneAction.class, new Intent(app, DisplayPhoneAction.class)
                .putExtra("ACTION_TYPE", "CALL").putExtra("PHONE_NUMBER", "5550000").putExtra("PHONE_CONTACT", "Carol"))
                .create();
        // The Name element carries the PHONE_CONTACT extra, Carol, given above.
        LaunchCheck.waitUntil("Carol's call on the TV", () -> MessageBoxService.RECEIVED.stream()
                .anyMatch(l -> l.contains("<Name>Carol</Name>") && l.contains("Incoming Call")));

        // a TV without a message box: the call's UPnP session ends by itself
        UpnpService tvUpnp = TvUpnp.start(null);
        // findFirst().get() throws if no local device offers the samsung.com MessageBoxService, so
        // the test fails here rather than at the final assert.
        tvUpnp.getRegistry().removeDevice(tvUpnp.getRegistry().getLocalDevices().stream()
                .filter(d -> d.findService(new ServiceId("samsung.com", "MessageBoxService")) != null).findFirst().get());
        DisplayPhoneAction call = Robolectric.buildActivity(DisplayPhoneAction.class, new Intent(app, DisplayPhoneAction.class)
                .putExtra("ACTION_TYPE", "CALL").putExtra("PHONE_NUMBER", "5550001")).create().get();
        Field session = DisplayPhoneAction.class.getDeclaredField("upnpService");
        session.setAccessible(true);
        // The private field is read through reflection and polled until the activity has created
        // its session, so the later cast never sees null.
        LaunchCheck.waitUntil("the search", () -> session.get(call) != null);
        // Moves the main looper's clock 30 seconds ahead, running tasks delayed up to then without
        // waiting in real time.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertFalse(((UpnpService) session.get(call)).getRouter().isEnabled());
    }
}
