package com.ElvoVia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.AlertDialog;
import android.widget.Spinner;

import com.ElvoVia.GUI.ActivityNewMain2017;

import org.robolectric.Robolectric;

import tv.StandInTv;
import unnamed.ButtonEditDialog;

/**
 * Shared steps of the 2016+ TV tests: the discovered stand-in TV tapped, the main remote it opens
 * once the channel on port 8001 is up, and the lines the TV prints.
 */
final class MsfTestSupport {

    private MsfTestSupport() {
    }

    /** Discovers the TV, taps it and starts the main remote it opens, once the channel is up. */
    static ActivityNewMain2017 connect(StandInTv tv) throws Exception {
        Intent next = TvLinkSupport.nextStarted(TvLinkSupport.discoverAndTap());
        assertEquals(ActivityNewMain2017.class.getName(), next.getComponent().getClassName());
        awaitChannel(tv);
        return Robolectric.buildActivity(ActivityNewMain2017.class, next).setup().get();
    }

    /** Waits until the phone has connected the TV's remote channel. */
    static void awaitChannel(StandInTv tv) throws Exception {
        LaunchCheck.waitUntil("the channel connect", () -> tv.msf.received.stream().anyMatch(l -> l.startsWith("connect ")));
    }

    /** Chooses the key in the open button edit dialog and confirms it. */
    static void chooseKey(FragmentManager fragments, String key) {
        AlertDialog dialog = (AlertDialog) ((ButtonEditDialog) fragments.findFragmentByTag("DEMO")).getDialog();
        Spinner keys = dialog.findViewById(R.id.keySpinner);
        for (int i = 0; i < keys.getCount(); i++) {
            if (key.equals(keys.getItemAtPosition(i))) keys.setSelection(i);
        }
        shadowOf(Looper.getMainLooper()).idle();
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
