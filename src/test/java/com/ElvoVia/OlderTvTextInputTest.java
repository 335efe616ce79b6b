package com.ElvoVia;

import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.ElvoVia.GUI.ActivityNewMain2017;
import com.samsung.multiscreen.msf20.activities.TextInputActivity;
import com.samsung.smartview.ui.discovery.DeviceDiscoveryActivity;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.LooperMode;

import tv.SmartViewTv;
import tv.StandInTv;
import unnamed.DeviceManager;
import unnamed.RemoteControlManager2;
import unnamed.RemoteEvent;
import unnamed.ResultCallback2;

/**
 * J8 for 2010-15 TVs: the TV's keyboard prompt reaches the keyboard listener (a socket.io push for a
 * 2014 TV, a native-library callback for a 2013 TV) and the text typed on the text input screen
 * reaches the TV, ended by the input-end call.
 */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OlderTvTextInputTest {

    private StandInTv tv;
    private final List<RemoteEvent> keyboardEvents = new CopyOnWriteArrayList<>();

    @After
    public void stopTv() throws Exception {
        TvLinkSupport.stopTv(tv);
    }

    /** Connects from the discovery screen, opens the main remote and listens for keyboard events as it does. */
    private void connect(int year) throws Exception {
        tv = TvLinkSupport.startTv(year);
        DeviceDiscoveryActivity discovery = TvLinkSupport.discoverAndTap();
        if (year >= 2014) {
            TvLinkSupport.enterShownPin(discovery);
        }
        Intent remote = TvLinkSupport.awaitStarted(discovery, ActivityNewMain2017.class);
        Robolectric.buildActivity(ActivityNewMain2017.class, remote).setup();
        ((RemoteControlManager2) DeviceManager.getInstance().getActiveDevice().findComponentByClass(RemoteControlManager2.class))
                .setKeyboardListener(new ResultCallback2() {
                    @Override
                    public void onResult(RemoteEvent event, Object value) {
                        keyboardEvents.add(event);
                    }
                });
    }

    private static void typeAndSend(String text) {
        TextInputActivity input = Robolectric.buildActivity(TextInputActivity.class).setup().get();
        ((EditText) input.findViewById(R.id.inputEditText)).setText(text);
        input.findViewById(R.id.sendButton).performClick();
    }

    @Test
    public void socketIoPromptAndText() throws Exception {
        connect(2014);
        TvLinkSupport.awaitCompanionSocket();
        SmartViewTv.companion.openKeyboard("");
        TvLinkSupport.waitUntil("the prompt", () -> keyboardEvents.contains(RemoteEvent.SHOW_KEYBOARD));

        typeAndSend("hello tv");
        assertTrue(SmartViewTv.companion.awaitLine("8000 text hello tv", 5000));
        assertTrue(SmartViewTv.companion.awaitLine("8000 text end", 5000));
    }

    @Test
    public void nativeLinkPromptAndText() throws Exception {
        connect(2013);
        SmartViewTv.legacy.openKeyboard("");
        TvLinkSupport.waitUntil("the prompt", () -> keyboardEvents.contains(RemoteEvent.SHOW_KEYBOARD));

        typeAndSend("hello tv");
        assertTrue(SmartViewTv.legacy.awaitLine("55000 text hello tv", 5000));
        assertTrue(SmartViewTv.legacy.awaitLine("55000 text end", 5000));
    }
}
