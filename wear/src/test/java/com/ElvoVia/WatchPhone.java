package com.ElvoVia;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import java.io.IOException;
import java.util.concurrent.TimeUnit;
import java.util.function.BooleanSupplier;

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

    /** Runs the watch's main thread until the condition holds (5 s at most). */
    static void waitFor(BooleanSupplier condition) throws InterruptedException {
        for (int i = 0; i < 500 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
    }
}
