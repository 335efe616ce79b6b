package com.ElvoVia;

import static org.junit.Assert.assertTrue;

import com.ElvoVia.GUI.ActivityNewMain2017;
import com.samsung.multiscreen.msf20.activities.TextInputActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;

import tv.StandInTv;

/**
 * The TV's keyboard prompt opens the text input screen; its text goes to the TV, and the
 * prompt closing on the TV closes the screen.
 */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class TvTextInputTest {

    private StandInTv tv;

    @After
    public void stopTv() throws Exception {
        TvLinkSupport.stopTv(tv);
    }

    @Test
    public void tvKeyboardPromptTakesTheTypedText() throws Exception {
        tv = TvLinkSupport.startTv(2016);
        ActivityNewMain2017 main = MsfTestSupport.connect(tv);

        tv.msf.openKeyboard();
        TextInputActivity input = TvLinkSupport.typeAndSend(main, "hello tv");
        LaunchCheck.waitUntil("text hello tv", () -> tv.msf.received.contains("text hello tv"));

        tv.msf.closeKeyboard();
        LaunchCheck.waitUntil("the text screen to close", input::isFinishing);
        assertTrue(input.isFinishing());
    }
}
