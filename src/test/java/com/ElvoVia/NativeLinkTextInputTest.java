package com.ElvoVia;

import android.widget.EditText;

import com.ElvoVia.GUI.ActivityNewMain2017;
import com.samsung.multiscreen.msf20.activities.TextInputActivity;
import com.sec.android.app.qwertyremocon.rccore.TVINFO;

import java.util.ArrayList;
import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import tv.SmartViewTv;
import tv.StandInTv;
import unnamed.CompanionPreferences;

/**
 * Text for 2010-13 TVs: at the program's next start the main remote connects the saved TV by itself;
 * the TV's keyboard prompt (a native-library callback) reaches the listener it sets on connect,
 * which opens the text input screen; the text typed there reaches the TV, ended by the input-end call.
 */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class NativeLinkTextInputTest {

    private StandInTv tv;

    @After
    public void stopTv() throws Exception {
        TvLinkSupport.stopTv(tv);
    }

    /** A 2013 TV saved at an earlier start: the main remote, at the program's next start, connects it by itself. */
    @Test
    public void nativeLinkPromptAndText() throws Exception {
        tv = TvLinkSupport.startTv(2013);
        UpnpTestSupport.onWifiWithLastTv(RuntimeEnvironment.getApplication());
        TVINFO saved = new TVINFO();
        saved.m_szName = tv.name;
        saved.m_szModelName = tv.modelName;
        saved.m_szIP = "127.0.0.1";
        saved.m_szMAC = tv.wifiMac;
        CompanionPreferences.getInstance(RuntimeEnvironment.getApplication()).saveWifiRemotes(new ArrayList<>(Collections.singletonList(saved)));
        ActivityNewMain2017 main = Robolectric.buildActivity(ActivityNewMain2017.class).setup().get();
        LaunchCheck.waitUntil("the connection", () -> SmartViewTv.legacy.received().stream().anyMatch(l -> l.startsWith("55000 auth")));
        SmartViewTv.legacy.openKeyboard("");

        TextInputActivity input = TvLinkSupport.typeAndSend(main, "hello tv");
        LaunchCheck.waitUntil("55000 text hello tv", () -> SmartViewTv.legacy.received().stream().anyMatch(l -> l.contains("55000 text hello tv")));
        LaunchCheck.waitUntil("55000 text end", () -> SmartViewTv.legacy.received().stream().anyMatch(l -> l.contains("55000 text end")));

        // the text the TV's prompt holds shows in the field
        SmartViewTv.legacy.openKeyboard("from the tv");
        EditText field = input.findViewById(R.id.inputEditText);
        LaunchCheck.waitUntil("the TV's text in the field", () -> field.getText().toString().equals("from the tv"));
    }
}
