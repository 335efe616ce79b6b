// Part of the stand-in TV: starts the parts that 2010-15 TVs have (older link on 55000; PIN pairing on 8080 and socket.io on 8000).
package tv;

import java.io.IOException;

/**
 * Starts the older link on 55000 for any model year and, for 2014 and 2015, the PIN pairing on 8080
 * and the companion service on 8000 (a 2015 TV pairs in secure mode). The keyboard calls open
 * and close the TV's keyboard prompt on every started part.
 */
public final class SmartViewTv {
    public static LegacyRemoteService legacy;
    public static PairingService pairing;
    public static CompanionService companion;

    private SmartViewTv() {
    }

    public static void start(int year) throws IOException {
        legacy = new LegacyRemoteService(LegacyRemoteService.PORT).start();
        if (year == 2014 || year == 2015) {
            pairing = new PairingService(year == 2015).start();
            companion = new CompanionService(pairing);
            companion.start();
        }
    }

    /** Stops the started parts. */
    public static void stop() {
        try {
            if (legacy != null) {
                legacy.stop();
            }
        } catch (IOException e) {
            // already closed
        }
        if (pairing != null) {
            pairing.stop();
        }
        if (companion != null) {
            companion.stop();
        }
        legacy = null;
        pairing = null;
        companion = null;
    }

    public static void openKeyboard(String text) {
        legacy.openKeyboard(text);
        if (companion != null) {
            companion.openKeyboard(text);
        }
    }

    public static void closeKeyboard() {
        legacy.closeKeyboard();
        if (companion != null) {
            companion.closeKeyboard();
        }
    }
}
