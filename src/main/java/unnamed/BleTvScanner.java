/*
 * Runs a repeating Bluetooth LE scan that turns advertisements carrying manufacturer ID 0x75 into
 * BleTvDevice objects and reports each one, wrapped in a RemoteDevice2, to the
 * DeviceEventListener2 passed to start. start calls startScan2, which scans for 500 ms;
 * stopScan(true) then waits 5000 ms before ScanStopTask starts the next window, with every delay
 * posted on the handler's "BTScan" thread until stop clears it. The single shared instance also
 * sends Wake-on-LAN packets to a TV's Wi-Fi MAC, and sendWakeOnWifi acts only while the wowSent
 * flag is false.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanResult;
import android.content.Context;
import android.os.Build;
import android.os.Handler;
import android.os.HandlerThread;
import android.text.TextUtils;
import android.util.Log;

import com.ElvoVia.GUI.MyApp;

import java.util.Date;
import java.util.List;

/**
 * Scanner for Bluetooth LE devices
 */
public class BleTvScanner extends ScannerBase<RemoteDevice2> {
    private static final String TAG = "isb";
    Handler handler;
    DeviceEventListener2 listener2;
    private ScanCallback leScanCallback;
    BluetoothAdapter bluetoothAdapter;
    public final int retryCount = 4;
    private boolean wowSent = false;
    private Context appContext;
    private boolean scanning = false;

    private static BleTvScanner instance;

    private BleTvScanner(Context context) {
        appContext = MyApp.getInstance().getApplicationContext();
        HandlerThread handlerThread = new HandlerThread("BTScan");
        handlerThread.start();
        this.handler = new Handler(handlerThread.getLooper());
        // Below SDK 18, or without a Bluetooth service, bluetoothAdapter stays null; stopScan
        // checks for that, but startScan2 needs it set.
        if (Build.VERSION.SDK_INT >= 18) {
            BluetoothManager bluetoothService = (BluetoothManager) context.getSystemService(Context.BLUETOOTH_SERVICE);
            if (bluetoothService != null) {
                this.bluetoothAdapter = bluetoothService.getAdapter();
            }
        }
    }

    static void startScanDelayed(BleTvScanner bleTvScanner) {
        bleTvScanner.startScan2();
    }

    /**
     * Walks the parsed advertising records and builds a BleTvDevice from a manufacturer-ID 0x75
     * record whose data starts with the bytes 0x42, 0x04, 0x01. It returns null when the device
     * has no name, when no record matches, or when the key is empty. If several records match, the
     * last one wins because remoteDevice is overwritten on each pass.
     */
    final BleTvDevice parseDevice(BluetoothDevice bluetoothDevice, int rssi, byte[] scanRecord) {
        BleTvDevice result = null;
        BleTvDevice remoteDevice = null;
        List<AdvertisingRecord> parsedRecords = AdvertisingParser.parseRecords(scanRecord);

        for (int x = 0; x < parsedRecords.size(); x++) {
            if (parsedRecords.get(x) instanceof ManufacturerDataRecord) {
                ManufacturerDataRecord record = (ManufacturerDataRecord) parsedRecords.get(x);

                // vendor ID 0x0075
                if (record.getManufacturerId() == 0x75) {
                    Log.v(TAG, "========================================================");
                    Log.v(TAG, record.toString());
                    // A matching record from a device with no name ends the parse at once with
                    // null, even if later records would match.
                    if (TextUtils.isEmpty(bluetoothDevice.getName())) {
                        return result;
                    }
                    byte[] data = record.getData();
                    // Data shorter than four bytes cannot hold the three header bytes plus the
                    // status byte, so the record is skipped and the loop goes on.
                    if (data == null || data.length < 4) {
                        Log.v(TAG, "\tTV Off: Unknown");
                        continue;
                    }

                    // header
                    byte headerBlockType = data[0];
                    byte headerBlockLength = data[1];
                    byte headerVersion = data[2];

                    if ((headerBlockType != (byte) 0x42) || (headerBlockLength != (byte) 0x04)
                            || (headerVersion != (byte) 0x01)) {
                        Log.v(TAG, "\tTV Off: Unknown");
                    } else {
                        // TV OFF field
                        int unsigned = data[3];
                        // Java bytes are signed, so a status byte of 0x80 arrives as -128; masking
                        // with 255 gives 128, which sets standBy. Any other value, such as 0x00,
                        // leaves it false.
                        boolean standBy = (unsigned & 255) == 128;

                        Log.v(TAG,
                                "\tTV " + bluetoothDevice.getName() + " is " + (standBy ? "STANDBY" : "ON"));

                        // The timestamp is the current wall-clock time in milliseconds.
                        remoteDevice = new BleTvDevice(bluetoothDevice, rssi, !standBy,
                                record.getMacAddress(), bluetoothDevice.getAddress(), new Date().getTime());
                    }
                }
            }
        }

        // A missing device and an empty key both lead to a null result; only a non-empty key makes
        // the device reportable.
        String devicePeerId = remoteDevice != null ? remoteDevice.getKey() : "";
        if (devicePeerId.equals("")) {
            String name = bluetoothDevice.getName();
            if (name == null) {
                name = "Devices P2P is empty and device name is null";
            }
            Log.d(TAG, name);
        } else {
            // An all-zero advertised MAC is replaced by a key derived from the Bluetooth address.
            if (devicePeerId.equals("00:00:00:00:00:00")) {
                adjustMacAddress(remoteDevice);
            }
            result = remoteDevice;
        }
        return result;
    }

    /**
     * Rebuilds the key from wifiMac, which holds the Bluetooth address, by adding 2 to the first
     * octet and subtracting 1 from the last, with the middle four octets unchanged. Example:
     * "10:22:33:44:55:00" becomes "12:22:33:44:55:FF". The address must have six colon-separated
     * hex octets, or the bytesStr[5] access throws.
     */
    private void adjustMacAddress(BleTvDevice remoteDevice) {
        String mac = remoteDevice.getWifiMac();
        String[] bytesStr = mac.split(":");

        int firstByte = Integer.parseInt(bytesStr[0], 16);
        int sixByte = Integer.parseInt(bytesStr[5], 16);

        // Masking with 0xFF wraps each result into one octet, so FE + 2 gives 00 and 00 - 1 gives
        // FF; %02X pads to two uppercase digits.
        bytesStr[0] = String.format("%02X", (firstByte + 2) & 0xFF);
        bytesStr[5] = String.format("%02X", (sixByte - 1) & 0xFF);

        int n = bytesStr.length;
        StringBuilder res = new StringBuilder();
        for (int i = 0; i < n; ++i) {
            res.append(bytesStr[i]).append(":");
        }

        // Strips the trailing colon that the loop leaves.
        remoteDevice.setKey(res.substring(0, res.length() - 1));
    }

    /**
     * Creates the instance on the first call only; the context is used only then, so later calls
     * ignore their argument.
     */
    public static BleTvScanner getInstance(Context context) {
        if (instance == null) {
            instance = new BleTvScanner(context);
        }
        return instance;
    }

    /**
     * Derives a second candidate Wi-Fi MAC by subtracting 1 from the last octet, e.g.
     * "AA:BB:CC:DD:EE:10" gives "AA:BB:CC:DD:EE:0F", and 00 wraps to FF through byte arithmetic.
     * The input needs exactly six octets, because parseMac returns null otherwise.
     */
    private String calcWifiMac(String mac) {
        Log.d(TAG, "getMacAddressFromString before: " + mac);
        byte[] bytes = DeviceUtils.parseMac(mac);
        bytes[bytes.length - 1] -= 1;
        mac = DeviceUtils.formatMac(bytes);
        Log.d(TAG, "getMacAddressFromString after: " + mac);
        return mac;
    }

    /**
     * Sends the packet retryCount times and then sets wowSent, so later calls do nothing until
     * resetWowSent clears the flag.
     */
    private void sendWakeOnWifi(String mac) {
        if (!wowSent) {
            Log.i(TAG, "wifiMacAddress from BLE " + mac);
            for (int i = 0; i < retryCount; i++) {
                ServiceInfo.sendWakeOnLan(mac);
            }
            Log.i(TAG, "sending wow to " + mac);

            // Make sure the Wake on LAN is only sent once
            wowSent = true;
        }
    }

    /**
     * Start Bluetooth LE device scanning with BleTvScanner instance
     */
    private void startScan2() {
        scanning = true;
        BluetoothLeScanner bluetoothLeScanner = bluetoothAdapter.getBluetoothLeScanner();

        // A new callback is stored in leScanCallback for each window so that stopScan stops the
        // scan that was started last.
        leScanCallback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                // A result without a scan record has no advertisement bytes to parse and is
                // dropped.
                if (result.getScanRecord() == null) {
                    return;
                }

                BleTvDevice device = parseDevice(result.getDevice(), result.getRssi(), result.getScanRecord().getBytes());
                if (device != null) {
                    DeviceRecord record = new DeviceRecord(device, device.getKey());


                    RemoteDevice2 device2 = new RemoteDevice2(BleTvScanner.this, record);
                    listener2.onDeviceFound(BleTvScanner.this, device2);
                }
                super.onScanResult(callbackType, result);
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                super.onBatchScanResults(results);
            }

            @Override
            public void onScanFailed(int errorCode) {
                super.onScanFailed(errorCode);
            }
        };
        bluetoothLeScanner.startScan(leScanCallback);
        // Ends this window after 500 ms; stopScan(true) then schedules the next one.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                stopScan(true);
            }
        }, 500);
    }

    private void stopScan(boolean restart) {
        // The scanning flag stops a call into the BLE scanner when no scan is running.
        if (scanning && bluetoothAdapter != null) {
            try {
                // A failure to stop is only logged, and scanning is still reset so the next window
                // can start.
                bluetoothAdapter.getBluetoothLeScanner().stopScan(leScanCallback);
            } catch (Exception e) {
                e.printStackTrace();
            }
            scanning = false;
        }
        // The 5000 ms pause is scheduled even when no scan was running, which keeps the cycle
        // going; stop passes false to end it.
        if (restart) {
            handler.postDelayed(new ScanStopTask(this), 5000);
        }
    }

    @Override
    public RemoteDevice2 wrap(RemoteDevice2 device) {
        return device;
    }

    /**
     * Reads the address from the component registered under BleTvScanner in the RemoteDevice2;
     * getKey does the same lookup but casts to BleTvDevice.
     */
    public String getAddress(RemoteDevice2 remote) {
        String tvService = remote.findServiceByClass(BleTvScanner.class).getDevice().getAddress();

        return tvService;
    }

    public String getKey(RemoteDevice2 remote) {
        String tvService = ((BleTvDevice) remote.findServiceByClass(BleTvScanner.class).getDevice()).getKey();

        return tvService;
    }

    public boolean isWowSent() {
        return wowSent;
    }

    public void resetWowSent() {
        this.wowSent = false;
    }

    @Override
    public void start(DeviceEventListener2 listener2) {
        this.listener2 = listener2;
        // Only the first window checks that Bluetooth is on; restarts through ScanStopTask call
        // startScan2 directly.
        if (DeviceUtils.isBluetoothEnabled()) {
            startScan2();
        }
    }

    @Override
    public void stop(DeviceEventListener2 listener2) {
        // Clearing the queue first drops a pending stop or restart, so no new window starts after
        // stop.
        handler.removeCallbacksAndMessages(null);
        stopScan(false);
    }

    /**
     * Without a cached DeviceDescription for the device key, it wakes both the advertised wifiMac
     * and the calcWifiMac form; with one, it wakes only the cached device's Wi-Fi MAC.
     */
    public void sendWowIfNeeded(RemoteDevice2 service) {
        if (service == null) {
            return;
        }

        if (service.findServiceByClass(BleTvScanner.class) != null) {
            BleTvDevice bleTvDevice = (BleTvDevice) service.findServiceByClass(BleTvScanner.class).getDevice();

            DeviceDescription cachedDevice = DeviceImageCache.getInstance().getDeviceDescription(bleTvDevice.getKey());

            if (cachedDevice == null) {
                String wifiMacAddress = bleTvDevice.getWifiMac();
                String wifiMacAddressCalculated = (calcWifiMac(bleTvDevice.getWifiMac()));

                if (!TextUtils.isEmpty(wifiMacAddress) || wifiMacAddress.length() < 16) {
                    // Restoring the earlier flag after the first send lets the second address go
                    // out too; if the flag was already set, neither is sent.
                    boolean sentBefore = wowSent;
                    sendWakeOnWifi(wifiMacAddressCalculated);
                    wowSent = sentBefore;
                    sendWakeOnWifi(wifiMacAddress);
                }
            } else {
                String wifiMacAddress = cachedDevice.getDevice().getWifiMac();

                if (!TextUtils.isEmpty(wifiMacAddress) || wifiMacAddress.length() < 16) {
                    sendWakeOnWifi(wifiMacAddress);
                }
            }
        }
    }
}
