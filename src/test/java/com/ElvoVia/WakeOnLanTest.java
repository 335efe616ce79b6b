package com.ElvoVia;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.net.wifi.WifiManager;

import com.samsung.smartview.ui.discovery.DeviceDiscoveryActivity;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.util.Arrays;

import irhost.ShadowConsumerIrManager;
import irhost.ShadowConsumerIrManager.Transmission;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.LooperMode;

import unnamed.CompanionPreferences;

/**
 * "Turn the TV on" on the TV list sends a Wake-on-LAN magic packet for the last TV's MAC, to
 * the address the wol.address setting names (loopback here), port 9, and the IR power code.
 */
@RunWith(AppTestRunner.class)
@LooperMode(LooperMode.Mode.PAUSED)
public class WakeOnLanTest {

    @Test
    public void powerButtonSendsTheMagicPacketAndTheIrPowerCode() throws Exception {
        System.setProperty("wol.address", "127.0.0.1");
        CompanionPreferences.getInstance(RuntimeEnvironment.getApplication()).setLastP2pMac("02:00:00:00:00:01");
        // no Wi-Fi: the discovery screen looks for no TV
        ((WifiManager) RuntimeEnvironment.getApplication().getSystemService(android.content.Context.WIFI_SERVICE)).setWifiEnabled(false);
        try (DatagramSocket tv = new DatagramSocket(9, InetAddress.getLoopbackAddress())) {
            tv.setSoTimeout(5000);
            DeviceDiscoveryActivity discovery = Robolectric.buildActivity(DeviceDiscoveryActivity.class).setup().get();
            discovery.findViewById(R.id.power_button).performClick();

            DatagramPacket packet = new DatagramPacket(new byte[200], 200);
            tv.receive(packet);
            assertEquals(102, packet.getLength());
            byte[] mac = {2, 0, 0, 0, 0, 1};
            assertArrayEquals(new byte[]{-1, -1, -1, -1, -1, -1}, Arrays.copyOfRange(packet.getData(), 0, 6));
            assertArrayEquals(mac, Arrays.copyOfRange(packet.getData(), 96, 102));
        }
        Transmission power = ShadowConsumerIrManager.getTransmissions().get(0);
        assertEquals(38400, power.frequency);
        // 174 and 172 carrier cycles at 38400 Hz
        assertEquals(4531, power.pattern[0]);
        assertEquals(4479, power.pattern[1]);
        assertEquals(68, power.pattern.length);
    }
}
