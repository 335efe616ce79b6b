/*
 * Describes one IR remote: brand, model, device type, category, MAC address and a map from command
 * names to EncodedSettingsParser entries. Static helpers find a remote by MAC in a list, fetch a
 * command for a TVINFO through that search, and build a TVINFO from a remote. The has-methods
 * answer capability questions from the command map, scanning it once and caching the answers in
 * private flags.
 */
package unnamed;

import android.content.Context;

import com.samsung.smartview.ui.discovery.DeviceDiscoveryActivity;
import com.sec.android.app.qwertyremocon.rccore.TVINFO;

import java.util.ArrayList;
import java.util.HashMap;

public class IrRemoteData {
    public String brand;
    public String model;
    public String deviceType;

    public String category;

    public String macAddress;
    public Boolean favorite = false;
    public Boolean connected = false;

    /**
     * Keys are command names; scanPowerKeys looks up "POWER", "POWER ON" and "POWER OFF" here.
     */
    public HashMap<String, EncodedSettingsParser> commands = new HashMap<>();

    /**
     * Linear search that returns the first remote whose macAddress equals mac, or null if none
     * does.
     */
    public static IrRemoteData findByMac(ArrayList<IrRemoteData> remotes, String mac) {
        for (IrRemoteData irRemoteData : remotes) {
            if (irRemoteData.macAddress.equals(mac)) {
                return irRemoteData;
            }
        }
        return null;
    }

    public static TVINFO toTvInfo(IrRemoteData irRemoteData, Context context) {
        // Starts from the IR TVINFO template; a null remote returns it unfilled.
        TVINFO tvinfo = DeviceDiscoveryActivity.createIRDATVInfo(context);
        if (irRemoteData != null) {
            tvinfo.m_szMAC = irRemoteData.macAddress;
            tvinfo.m_P2PMAC = irRemoteData.macAddress;
            // Both name fields become brand/model, so brand B and model M give "B/M".
            tvinfo.m_szModelName = irRemoteData.brand + "/" + irRemoteData.model;
            tvinfo.m_szName = irRemoteData.brand + "/" + irRemoteData.model;
        }
        return tvinfo;
    }


    private boolean powerKey = false;
    private boolean powerOnKey = false;
    private boolean powerOffKey = false;

    /**
     * Set once scanPowerKeys has run; the power flags are cached after that, so commands added to
     * the map later are not reflected.
     */
    private boolean keysScanned = false;

    private boolean autoMode = false;
    private boolean coolMode = false;
    private boolean heatMode = false;
    private boolean dryMode = false;
    private boolean fanMode = false;

    private boolean fanAuto = false;
    private boolean fanLow = false;

    private boolean fanMid = false;
    private boolean fanHigh = false;
    private boolean modesScanned = false;


    public boolean hasPower() {

        if (!keysScanned) {
            scanPowerKeys();
        }

        return powerKey;
    }

    private void scanModes() {
        // Runs at most once per object, so later hasFanAuto or hasModeAuto calls reuse the cached
        // flags.
        if (modesScanned) {
            return;
        }
        for (EncodedSettingsParser cmd : commands.values()) {

            // Modes are recognised by the parser's label and fan speeds by its title; the high fan
            // speed uses the title FAN_HI.
            if (cmd.getLabel() != null && cmd.getLabel().equals("AUTO")) {
                autoMode = true;
            }
            if (cmd.getLabel() != null && cmd.getLabel().equals("COOL")) {
                coolMode = true;
            }
            if (cmd.getLabel() != null && cmd.getLabel().equals("HEAT")) {
                heatMode = true;
            }
            if (cmd.getLabel() != null && cmd.getLabel().equals("DRY")) {
                dryMode = true;
            }
            if (cmd.getLabel() != null && cmd.getLabel().equals("FAN")) {
                fanMode = true;
            }
            if (cmd.getTitle() != null && cmd.getTitle().equals("FAN_AUTO")) {
                fanAuto = true;
            }
            if (cmd.getTitle() != null && cmd.getTitle().equals("FAN_HI")) {
                fanHigh = true;
            }
            if (cmd.getTitle() != null && cmd.getTitle().equals("FAN_MID")) {
                fanMid = true;
            }
            if (cmd.getTitle() != null && cmd.getTitle().equals("FAN_LOW")) {
                fanLow = true;
            }
        }
        modesScanned = true;
    }

    public boolean hasFanAuto() {
        scanModes();

        return fanAuto;
    }

    public boolean hasModeAuto() {
        scanModes();

        return autoMode;
    }


    public boolean hasPowerOn() {

        if (!keysScanned) {
            scanPowerKeys();
        }

        return powerOnKey;
    }

    public boolean hasPowerOff() {

        if (!keysScanned) {
            scanPowerKeys();
        }

        return powerOffKey;
    }

    private void scanPowerKeys() {
        // Power keys are detected by map key rather than by label: a remote holding only "POWER"
        // reports hasPower true and hasPowerOn false.
        keysScanned = true;
        EncodedSettingsParser power = commands.get("POWER");
        EncodedSettingsParser on = commands.get("POWER ON");
        EncodedSettingsParser off = commands.get("POWER OFF");

        powerKey = power != null;
        powerOnKey = on != null;
        powerOffKey = off != null;
    }


    public boolean matchesDevice(TVINFO tvinfo) {

        return macAddress.equals(tvinfo.m_szMAC);

    }

    /**
     * Returns null both when no remote in the list has the TVINFO's MAC and when that remote lacks
     * the command.
     */
    public static EncodedSettingsParser findCommand(TVINFO tvinfo, String cmd, ArrayList<IrRemoteData> irRemoteDataList) {
        IrRemoteData irRemoteData = IrRemoteData.findByMac(irRemoteDataList, tvinfo.m_szMAC);

        if (irRemoteData == null) {
            return null;
        }

        return irRemoteData.commands.get(cmd);

    }

}
