package com.ElvoVia;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import com.ElvoVia.GUI.ActivityNewMain2017;

import org.robolectric.Robolectric;

import tv.StandInTv;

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
        TvLinkSupport.waitUntil("the channel connect", () -> tv.msf.received.stream().anyMatch(l -> l.startsWith("connect ")));
        return Robolectric.buildActivity(ActivityNewMain2017.class, next).setup().get();
    }

    /** Waits until the stand-in TV has printed the line. */
    static void awaitLine(StandInTv tv, String line) throws Exception {
        TvLinkSupport.waitUntil("'" + line + "' on the TV", () -> tv.msf.received.contains(line));
    }
}
