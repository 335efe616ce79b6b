package com.ElvoVia;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.widget.EditText;

import com.ElvoVia.GUI.ActivityNewMain2017;
import com.samsung.multiscreen.msf20.activities.TextInputActivity;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.LooperMode;

import tv.StandInTv;

/**
 * J8: the TV's keyboard prompt opens the text input screen; its text goes to the TV (an empty one
 * too, as the code sends it), and the prompt closing on the TV closes the screen.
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
        Intent next = TvLinkSupport.nextStarted(main);
        assertEquals(TextInputActivity.class.getName(), next.getComponent().getClassName());
        TextInputActivity input = Robolectric.buildActivity(TextInputActivity.class, next).setup().get();

        ((EditText) input.findViewById(R.id.inputEditText)).setText("hello tv");
        input.findViewById(R.id.sendButton).performClick();
        MsfTestSupport.awaitLine(tv, "text hello tv");
        ((EditText) input.findViewById(R.id.inputEditText)).setText("");
        input.findViewById(R.id.sendButton).performClick();
        MsfTestSupport.awaitLine(tv, "text ");

        tv.msf.closeKeyboard();
        TvLinkSupport.waitUntil("the text screen to close", input::isFinishing);
        assertTrue(input.isFinishing());
    }
}
