package com.ElvoVia;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.widget.TextView;

import com.ElvoVia.GUI.ActivityNewMain2017;
import com.samsung.smartview.ui.discovery.DeviceDiscoveryActivity;

import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadows.ShadowToast;

import tv.PairingService;
import tv.SmartViewTv;
import tv.StandInTv;
import unnamed.PinPairingDialog;

/**
 * A 2014 TV found by discovery asks for its PIN; the right PIN pairs and opens the main remote,
 * a wrong one shows the program's message and a new PIN, and the fifth wrong PIN ends pairing.
 */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class PinPairingTest {

    /**
     * Restarted for every test, so lines and PINs from one test never reach the next.
     */
    private StandInTv tv;
    private PairingService pairing;

    @Before
    public void startTv() throws Exception {
        tv = TvLinkSupport.startTv(2014);
        pairing = SmartViewTv.pairing;
    }

    @After
    public void stopTv() throws Exception {
        TvLinkSupport.stopTv(tv);
    }

    /** The PIN the TV shows for the given attempt, once the program asks for it (pairing step 0 done). */
    private String shownPin(int attempt) throws Exception {
        // Waiting for at least `attempt` step-0 lines keeps this from returning a PIN before the
        // program has asked for that attempt's PIN.
        LaunchCheck.waitUntil("attempt " + attempt, () -> pairing.getPin() != null
                && pairing.received().stream().filter(l -> l.startsWith("8080 pairing step 0")).count() >= attempt);
        return pairing.getPin();
    }

    private static String wrong(String pin) {
        // Adds one modulo 10000 and pads to four digits, so the result always differs and still
        // fills the four fields: "0420" gives "0421", "9999" gives "0000".
        return String.format("%04d", (Integer.parseInt(pin) + 1) % 10000);
    }

    @Test
    public void rightPinPairsAndOpensTheRemote() throws Exception {
        DeviceDiscoveryActivity discovery = TvLinkSupport.discoverAndTap();
        PinPairingDialog dialog = TvLinkSupport.pinDialog(discovery);
        String pin = shownPin(1);

        TvLinkSupport.enterPin(dialog, pin);

        TvLinkSupport.awaitStarted(discovery, ActivityNewMain2017.class);
        LaunchCheck.waitUntil("8080 pairing step 2 PIN " + pin + " accepted", () -> pairing.received().stream().anyMatch(l -> l.contains("8080 pairing step 2 PIN " + pin + " accepted")));
        LaunchCheck.waitUntil("8080 PIN page closed", () -> pairing.received().stream().anyMatch(l -> l.contains("8080 PIN page closed")));
    }

    @Test
    public void wrongPinShowsTheMessageAndTheFifthEndsPairing() throws Exception {
        DeviceDiscoveryActivity discovery = TvLinkSupport.discoverAndTap();
        PinPairingDialog dialog = TvLinkSupport.pinDialog(discovery);
        TextView message = dialog.getView().findViewById(R.id.textView_pinPairMessage);
        String incorrect = discovery.getString(R.string.new_text_dialog_pair_incorrect_pin);

        // The first wrong PIN must bring both the dialog's incorrect-PIN text and the TV's
        // wrong-PIN log line.
        TvLinkSupport.enterPin(dialog, wrong(shownPin(1)));
        LaunchCheck.waitUntil("the incorrect-PIN message", () -> incorrect.contentEquals(message.getText()));
        assertTrue(pairing.received().stream().anyMatch(l -> l.contains("8080 pairing step 2 wrong PIN")));

        // Each pass waits for that attempt's PIN before sending, so five wrong PINs reach the TV
        // in all.
        for (int attempt = 2; attempt <= 5; attempt++) {
            TvLinkSupport.enterPin(dialog, wrong(shownPin(attempt)));
        }
        String failed = discovery.getString(R.string.text_pairingFail_message);
        LaunchCheck.waitUntil("the pairing-failed toast", () -> failed.equals(String.valueOf(ShadowToast.getTextOfLatestToast())));
        // after each of the first four wrong PINs the TV shows a new one; after the fifth its PIN page is closed
        LaunchCheck.waitUntil("the PIN page closed", () -> closedAfterFifth(pairing.received()));
        // None of the five wrong PINs may have paired.
        assertFalse(pairing.received().stream().anyMatch(l -> l.contains("accepted")));
    }

    /**
     * Walks the log in order, counting wrong-PIN lines. It returns true only when "8080 PIN page
     * closed" follows the fifth, and false if a new PIN is shown after the fifth.
     */
    private static boolean closedAfterFifth(List<String> lines) {
        int wrong = 0;
        for (String line : lines) {
            // Wrong-PIN lines whose expected PIN is null are not counted as attempts.
            if (line.startsWith("8080 pairing step 2 wrong PIN (expected ") && !line.endsWith("null)")) {
                wrong++;
            } else if (line.startsWith("8080 PIN shown") && wrong == 5) {
                return false;
            } else if (line.equals("8080 PIN page closed") && wrong == 5) {
                return true;
            }
        }
        return false;
    }
}
