package com.ElvoVia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.DialogFragment;
import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioGroup;

import com.ElvoVia.GUI.ActivityIRDeviceSelector;
import com.ElvoVia.GUI.ActivityNewMain2017;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import irhost.ShadowConsumerIrManager;
import irhost.ShadowConsumerIrManager.Transmission;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.annotation.LooperMode;

/**
 * An IR device's codes are chosen from the code tree, tested and saved; the main screen then
 * sends its keys and runs the air-conditioner panel.
 */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class IrRemoteTest {

    private ActivityIRDeviceSelector selector;
    private View page;

    @Before
    public void setUp() {
        ShadowConsumerIrManager.clear();
        // the code page's internet probe goes to this machine
        System.setProperty("internet.check.url", "http://127.0.0.1:8001/api/v2/");
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    /**
     * The NEC frame of an address and command, as the codes of the data file hold it: carrier
     * cycles at 38028 Hz (Pronto 006D), in microseconds.
     */
    private static int[] nec(int address, int command) {
        List<Integer> cycles = new ArrayList<>(List.of(342, 171));
        for (int b : new int[] {address, address ^ 0xFF, command, command ^ 0xFF}) {
            for (int i = 0; i < 8; i++) {
                cycles.add(21);
                cycles.add((b >> i & 1) == 1 ? 64 : 22);
            }
        }
        cycles.add(21);
        cycles.add(1517);
        return cycles.stream().mapToInt(c -> (int) (c * 1000000L / 38028)).toArray();
    }

    private int[] lastPattern() {
        List<Transmission> sent = ShadowConsumerIrManager.getTransmissions();
        assertEquals(38028, sent.get(sent.size() - 1).frequency);
        return sent.get(sent.size() - 1).pattern;
    }

    private void pick(String name) {
        ListView list = page.findViewById(R.id.suggestion_list);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(list.getAdapter().getItem(i))) {
                list.performItemClick(list.getAdapter().getView(i, null, list), i, i);
                idle();
                return;
            }
        }
        fail(name + " is not offered");
    }

    /**
     * Walks type, brand and model, tests the first code set with the given power key (which must
     * send power code powerCommand), and saves it; returns the main screen that opens.
     */
    private ActivityNewMain2017 chooseAndSave(String type, String brand, int powerKey, int address, int powerCommand) {
        selector = Robolectric.buildActivity(ActivityIRDeviceSelector.class).setup().get();
        idle();
        page = selector.getSupportFragmentManager().getFragments().get(0).getView();
        pick(type);
        pick(brand);
        pick("All");

        page.findViewById(powerKey).performClick();
        List<Transmission> sent = ShadowConsumerIrManager.getTransmissions();
        // the code goes out twice: its cycles as microseconds, then its cycle counts as they are
        assertEquals(2, sent.size());
        assertArrayEquals(nec(address, powerCommand), sent.get(0).pattern);
        assertEquals(342, sent.get(1).pattern[0]);

        ((RadioGroup) page.findViewById(R.id.ir_mode)).check(R.id.ir_mode_autoclick);
        page.findViewById(R.id.ir_send).performClick();
        idle();
        DialogFragment rename = (DialogFragment) selector.getSupportFragmentManager().findFragmentByTag("RenameDevice");
        ((AlertDialog) rename.getDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle();
        Intent main = shadowOf(selector).getNextStartedActivity();
        assertEquals(ActivityNewMain2017.class.getName(), main.getComponent().getClassName());
        ActivityNewMain2017 activity = Robolectric.buildActivity(ActivityNewMain2017.class, main).setup().get();
        idle();
        return activity;
    }

    @Test
    public void chosenCodesSendTheKeysOfTheRemote() {
        ActivityNewMain2017 main = chooseAndSave("TV", "Samsung", R.id.ir_power, 0x07, 0x02);

        // a pad key is touched, not clicked
        LaunchCheck.tap(main.findViewById(R.id.ButtonVolumeUp));
        idle();
        assertArrayEquals(nec(0x07, 0x07), lastPattern());
        LaunchCheck.tap(main.findViewById(R.id.ButtonChannelUp));
        idle();
        assertArrayEquals(nec(0x07, 0x12), lastPattern());
    }

    @Test
    public void airConditionerPanelSendsItsSettings() {
        ActivityNewMain2017 main = chooseAndSave("Air Conditioner", "Acme", R.id.ir_power_on, 0x88, 0x01);

        // the panel starts at 24 degrees; a fan speed is a code of the current temperature
        main.findViewById(R.id.btnFanSecond).performClick();
        assertArrayEquals(nec(0x88, 0x22), lastPattern());
        main.findViewById(R.id.layModeHeat).performClick();
        assertArrayEquals(nec(0x88, 0x12), lastPattern());
        // up asks for the code of 25 degrees
        main.findViewById(R.id.btnTempUp).performClick();
        assertArrayEquals(nec(0x88, 0x31), lastPattern());
    }
}
