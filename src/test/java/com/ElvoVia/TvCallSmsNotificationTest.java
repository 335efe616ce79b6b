package com.ElvoVia;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.content.Intent;
import android.telephony.TelephonyManager;

import java.util.Arrays;

import com.ElvoVia.Utils.SettingKeyEnum;
import com.ElvoVia.Utils.SettingUtils;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import tv.MessageBoxService;

/** An incoming call and an SMS show on the TV, with the contact's name; a switch off sends nothing. */
@RunWith(RobolectricTestRunner.class)
public class TvCallSmsNotificationTest {

    /** An SMS from +31641600986 reading "How are you?". */
    private static final String PDU = "07911326040000F0040B911346610089F60000208062917314080CC8F71D14969741F977FD07";

    private final Application app = RuntimeEnvironment.getApplication();

    @Before
    public void connectedToTv() throws Exception {
        UpnpTestSupport.startTv();
        MessageBoxService.RECEIVED.clear();
        Robolectric.setupContentProvider(UpnpTestSupport.ContactsProvider.class, "com.android.contacts");
        UpnpTestSupport.onWifiWithLastTv(app);
    }

    @Test
    public void callAndSmsAppearOnTv() throws Exception {
        SettingUtils.SetSettingValueBoolean(app, SettingKeyEnum.PHONE_SERVER_CALL, true);
        SettingUtils.SetSettingValueBoolean(app, SettingKeyEnum.PHONE_SERVER_SMS, true);
        receiveSms(1);
        LaunchCheck.waitUntil("Bob's SMS on the TV", () -> MessageBoxService.RECEIVED.stream()
                .anyMatch(l -> l.contains("How are you?") && l.contains("<Name>Bob</Name>")));
        Thread.sleep(2000); // the service ends its UPnP session once the TV has answered

        // SMS switch off: the service sends nothing. It handles its intents in turn, so once the
        // call that follows is on the TV, the SMS before it was handled.
        SettingUtils.SetSettingValueBoolean(app, SettingKeyEnum.PHONE_SERVER_SMS, false);
        receiveSms(1);
        app.sendBroadcast(new Intent(TelephonyManager.ACTION_PHONE_STATE_CHANGED)
                .putExtra(TelephonyManager.EXTRA_STATE, TelephonyManager.EXTRA_STATE_RINGING)
                .putExtra(TelephonyManager.EXTRA_INCOMING_NUMBER, "5551234"));
        LaunchCheck.waitUntil("Alice's call on the TV", () -> MessageBoxService.RECEIVED.stream()
                .anyMatch(l -> l.contains("<Name>Alice</Name>") && l.contains("<Number>5551234</Number>")));
        int smsCount = 0;
        for (String line : MessageBoxService.RECEIVED) if (line.contains("How are you?")) smsCount++;
        assertEquals(1, smsCount);
    }

    @Test
    public void aLongSmsAppearsWhole() throws Exception {
        SettingUtils.SetSettingValueBoolean(app, SettingKeyEnum.PHONE_SERVER_SMS, true);
        receiveSms(2);
        LaunchCheck.waitUntil("both parts in one message on the TV", () -> MessageBoxService.RECEIVED.stream()
                .anyMatch(l -> l.contains("How are you?How are you?")));
    }

    /** An SMS that arrives in the given number of parts, each reading "How are you?". */
    private void receiveSms(int parts) {
        byte[] pdu = new byte[PDU.length() / 2];
        for (int i = 0; i < pdu.length; i++) pdu[i] = (byte) Integer.parseInt(PDU.substring(2 * i, 2 * i + 2), 16);
        Object[] pdus = new Object[parts];
        Arrays.fill(pdus, pdu);
        app.sendBroadcast(new Intent("android.provider.Telephony.SMS_RECEIVED").putExtra("pdus", pdus));
    }
}
