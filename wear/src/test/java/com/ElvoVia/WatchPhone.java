package com.ElvoVia;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import wearhost.RelayNode;

/**
 * The phone's end of the Wear OS link for the watch tests: a node on the test's relay (stubs/robolectric/java/wearhost)
 * that, when asked, advertises the phone app's capability, and sees the watch's messages as text.
 */
final class WatchPhone extends RelayNode {
    static final String ID = "phone1";

    WatchPhone(boolean withApp) throws IOException {
        super(ID, "Pixel", withApp ? "samsung_tv_remote_phone_app" : "");
    }

    /** The next message from the watch, as "path text". */
    String next() throws InterruptedException {
        String message = messages.poll(5, TimeUnit.SECONDS);
        return message == null ? "nothing" : message;
    }
}
