/*
 * Exercises the older remote screens against a legacy remote service on its fixed port and a name
 * service that reports the model string. Before each test both services start and a device at
 * loopback is saved as the current TV; after the test both stop. Each test builds one screen,
 * drives it with taps, swipes or text, then checks the lines the service logged. The touch helpers
 * build raw MotionEvents, so screens that listen to touches rather than clicks see full down, move
 * and up sequences.
 */
package com.ElvoVia.GUI;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.ElvoVia.AppTestRunner;
import com.ElvoVia.LaunchCheck;
import com.ElvoVia.GUIComponent.HeaderRelativeLayout;
import com.ElvoVia.R;
import com.ElvoVia.Utils.SettingKeyEnum;
import com.ElvoVia.Utils.SettingUtils;
import com.ElvoVia.Utils.SmartTVSmallObject;

import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowAlertDialog;

import tv.LegacyRemoteService;
import tv.NameService;

/** The older remote screens, started by intent, send keys and text to the stand-in TV's port 55000. */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class OlderScreensTest {

    private LegacyRemoteService tv;
    private NameService names;

    @Before
    public void startTv() throws Exception {
        // start() returns the service itself, so it can be chained. One test stops it early to
        // make the port unreachable.
        tv = new LegacyRemoteService(LegacyRemoteService.PORT).start();
        names = new NameService("UE32C6500");
        names.start();
        // Saved before any screen is built, so every screen in these tests addresses the TV at
        // 127.0.0.1.
        SettingUtils.saveDevice(MyApp.getInstance(), new SmartTVSmallObject("127.0.0.1", "Samsung UE32C6500", true, true));
    }

    @After
    public void stopTv() throws Exception {
        tv.stop();
        names.stop();
    }

    /**
     * Logged lines hold the port, the kind and the key or text, for example "55000 key KEY_5" or
     * "55000 text hello tv".
     */
    private boolean received(String line) {
        return tv.received().contains(line);
    }

    /** A touch at (x, y) of the view. */
    private static void touch(View v, int action, float x, float y, long time) {
        // Down time is always 0 and the event time is the given one, so all events of one gesture
        // share a start. The final 0 is the meta state.
        MotionEvent event = MotionEvent.obtain(0, time, action, x, y, 0);
        v.dispatchTouchEvent(event);
        // Recycled right after dispatch; the event must not be used after this.
        event.recycle();
    }

    private static void swipe(View v, float dx, float dy) {
        // Starts at the view's centre. For example, a swipe of (0, -60) on a view 200 pixels tall
        // goes from y 100 through 70 to 40, at 0, 20 and 40 ms.
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f;
        touch(v, MotionEvent.ACTION_DOWN, x, y, 0);
        touch(v, MotionEvent.ACTION_MOVE, x + dx / 2, y + dy / 2, 20);
        touch(v, MotionEvent.ACTION_UP, x + dx, y + dy, 40);
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static AlertDialog latestDialog() {
        // Idling first matters because the paused looper holds back a dialog until queued work
        // runs. The result is the platform AlertDialog, not the support one.
        idle();
        return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
    }

    @Test
    public void remoteKeysAndSmartBack() {
        ActivityNewMain remote = Robolectric.buildActivity(ActivityNewMain.class).setup().get();
        // The model name shown comes from the name service started in startTv.
        assertEquals("UE32C6500", ((TextView) remote.findViewById(R.id.textview_tv_model_name)).getText().toString());
        // tap dispatches touch events instead of calling performClick, so these buttons must act
        // on touch.
        LaunchCheck.tap(remote.findViewById(R.id.btn_new_5));
        LaunchCheck.tap(remote.findViewById(R.id.btn_new_vol_plus));
        assertTrue(received("55000 key KEY_5"));
        assertTrue(received("55000 key KEY_VOLUP"));

        SettingUtils.SetSettingValueBoolean(remote, SettingKeyEnum.SmartBackNavigation, true);
        // The 2 s idle is longer than the 1.5 s window the later assertion names, so the first
        // press that follows stands alone.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2));
        // With smart back on, the first press sends KEY_RETURN and keeps the screen open; only a
        // quick second press finishes it.
        remote.onBackPressed();
        assertTrue(received("55000 key KEY_RETURN"));
        assertFalse(remote.isFinishing());
        remote.onBackPressed();
        assertTrue("a second back within 1.5 s leaves", remote.isFinishing());
    }

    @Test
    public void volumeKnobAndToolbar() {
        ElvoVia knobScreen = Robolectric.buildActivity(ElvoVia.class).setup().get();
        LaunchCheck.tap(knobScreen.findViewById(R.id.btnToolBarMute));
        assertTrue(received("55000 key KEY_MUTE"));

        View knob = knobScreen.findViewById(R.id.imgVolumeBase);
        // Measured unspecified, so the knob takes its natural width. The touches then run from top
        // centre (side/2, 0) to the middle of the right edge (side, side/2), a quarter turn
        // clockwise.
        knob.measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        int side = knob.getMeasuredWidth();
        touch(knob, MotionEvent.ACTION_DOWN, side / 2f, 0, 0);
        touch(knob, MotionEvent.ACTION_MOVE, side, side / 2f, 20);
        knob.draw(new Canvas(Bitmap.createBitmap(side, side, Bitmap.Config.ARGB_8888)));
        assertTrue("a quarter turn clockwise raises the volume", received("55000 key KEY_VOLUP"));
    }

    @Test
    public void mediaPadKeysAndArrowPad() {
        MediaPad pad = Robolectric.buildActivity(MediaPad.class).setup().get();
        LaunchCheck.tap(pad.findViewById(R.id.btnMediaPlay));
        // A swipe of 60 pixels upward on the centre pad is expected to give KEY_UP.
        swipe(pad.findViewById(R.id.centerControlContainer), 0, -60);
        assertTrue(received("55000 key KEY_PLAY"));
        assertTrue(received("55000 key KEY_UP"));
    }

    @Test
    public void keyboardSendsTheText() {
        Keyboard keyboard = Robolectric.buildActivity(Keyboard.class).setup().get();
        ((EditText) keyboard.findViewById(R.id.viewKeyboardContainer)).setText("hello tv");
        assertTrue(received("55000 text hello tv"));
    }

    @Test
    public void gesturesChangeChannelAndVolume() {
        GestureActivity gestures = Robolectric.buildActivity(GestureActivity.class).setup().get();
        View pad = gestures.findViewById(R.id.gestures);
        // A 200-pixel swipe to the right is expected to give channel up, and a 200-pixel swipe
        // upward (negative y) volume up.
        swipe(pad, 200, 0);
        swipe(pad, 0, -200);
        assertTrue(received("55000 key KEY_CHUP"));
        assertTrue(received("55000 key KEY_VOLUP"));
    }

    @Test
    public void headerPowersOffAndSwitchesToARecentTv() {
        // Replaces the device saved in startTv with another name at the same address, so the
        // header first shows that name.
        SettingUtils.saveDevice(MyApp.getInstance(), new SmartTVSmallObject("127.0.0.1", "Old name", true, true));
        SettingUtils.addTVToRecentTVList("127.0.0.1", MyApp.getInstance());
        Sense sense = Robolectric.buildActivity(Sense.class).setup().get();
        HeaderRelativeLayout header = sense.findViewById(R.id.applicationHeaderContainer);
        assertEquals("Old name", header.getDeviceName());

        // Child 1 of the header powers off only after its confirmation dialog's positive button is
        // clicked.
        header.getChildAt(1).performClick();
        latestDialog().getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        assertTrue(received("55000 key KEY_POWEROFF"));

        // Child 0 opens the recent TV list. Choosing item 2 must switch both the header and the
        // activity's current TV to the name the name service reports.
        header.getChildAt(0).performClick();
        shadowOf(latestDialog()).clickOnItem(2);
        assertEquals("Samsung UE32C6500", header.getDeviceName());
        assertEquals("Samsung UE32C6500", sense.getCurrentTV().getTVName());
    }

    @Test
    public void keyToAnUnreachableTvShowsTheError() throws Exception {
        // With the service stopped the key cannot be sent. The screen must show the send-key
        // error, and the service logs nothing.
        tv.stop();
        ActivityNewMain remote = Robolectric.buildActivity(ActivityNewMain.class).setup().get();
        LaunchCheck.tap(remote.findViewById(R.id.btn_new_1));
        assertEquals(remote.getString(R.string.app_error_sendkey), shadowOf(latestDialog()).getMessage().toString());
        assertFalse(received("55000 key KEY_1"));
    }
}
