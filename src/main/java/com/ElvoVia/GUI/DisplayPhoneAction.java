/*
 * Forwards an incoming call or SMS to the last connected TV as an on-screen message over UPnP.
 * onCreate reads ACTION_TYPE from the intent, stops early when the silent-mode-only setting
 * applies and the ringer is normal, and starts CheckTVAndSendNotification with the saved IP when
 * the matching call or SMS setting is on. That task checks whether the host answers and only then
 * calls SendNotification. SendNotification fills the phone fields and starts a UPnP service on
 * Wi-Fi. The registry listener reads those fields when a device with the message box service
 * appears, sends an AddMessage and shuts the service down.
 */
package com.ElvoVia.GUI;

import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.AsyncTask;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;

import com.ElvoVia.Utils.SettingUtils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.UnknownHostException;

import unnamed.CompanionPreferences;

import org.jupnp.UpnpService;
import org.jupnp.UpnpServiceConfiguration;
import org.jupnp.UpnpServiceImpl;
import org.jupnp.android.AndroidUpnpServiceConfiguration;
import org.jupnp.android.AndroidWifiSwitchableRouter;
import org.jupnp.model.action.ActionInvocation;
import org.jupnp.model.message.UpnpResponse;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.RemoteDevice;
import org.jupnp.model.meta.RemoteService;
import org.jupnp.model.types.ServiceId;
import org.jupnp.protocol.ProtocolFactory;
import org.jupnp.registry.Registry;
import org.jupnp.registry.RegistryListener;
import org.jupnp.support.messagebox.AddMessage;
import org.jupnp.support.messagebox.model.Message;
import org.jupnp.support.messagebox.model.MessageIncomingCall;
import org.jupnp.support.messagebox.model.MessageSMS;
import org.jupnp.support.messagebox.model.NumberName;
import org.jupnp.transport.Router;

public class DisplayPhoneAction extends AppCompatActivity {

    /**
     * Created in SendNotification; the listener's send callbacks and the timed shutdown both stop
     * it.
     */
    private UpnpService upnpService;
    /**
     * These four fields are filled by SendNotification before the service starts and read later by
     * the listener when a matching device is added.
     */
    private String phone_number = "";
    private String phone_display_name = "";
    private String sms_message = "";
    private Boolean isCall = false;

    /**
     * Only reached after onCreate has checked that ACTION_TYPE is non-null, so the equals call
     * below has a value to compare.
     */
    private void SendNotification() {
        phone_number = getIntent().getStringExtra("PHONE_NUMBER");
        phone_display_name = getIntent().getStringExtra("PHONE_CONTACT");
        sms_message = getIntent().getStringExtra("SMS_BODY");
        String action_type = getIntent().getStringExtra("ACTION_TYPE");

        if (phone_number == null) {
            phone_number = "";
        }
        if (phone_display_name == null) {
            phone_display_name = "";
        }
        if (sms_message == null) {
            sms_message = "";
        }

        if (action_type.equals("CALL")) {
            isCall = true;
        }
        else {
            isCall = false;
        }

        // Missing or empty values become "Unknown". When both are unknown, the name becomes a
        // single space; for example, an intent with no extras gives number "Unknown" and name " ".
        if (phone_number.equals("")) {
            phone_number = "Unknown";
        }
        if (phone_display_name.equals("")) {
            phone_display_name = "Unknown";
        }
        if (phone_number.equals("Unknown") && phone_display_name.equals("Unknown")) {
            phone_display_name = " ";
        }

        final WifiManager wifiManager = (WifiManager) getSystemService(WIFI_SERVICE);
        final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);

        if (connectivityManager != null) {
            NetworkInfo wifi = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);

            // UPnP is started only on a connected Wi-Fi network; otherwise the method returns
            // without sending anything.
            if (wifi != null ? wifi.isConnected() : false) {
                try {
                    // createRouter is overridden to build an AndroidWifiSwitchableRouter through
                    // the outer helper, using the same WifiManager and ConnectivityManager checked
                    // above.
                    upnpService = new UpnpServiceImpl(createConfiguration(wifiManager)) {

                        @Override
                        protected Router createRouter(ProtocolFactory protocolFactory,
                                                      Registry registry) {
                            return DisplayPhoneAction.this.createRouter(
                                    getConfiguration(),
                                    protocolFactory,
                                    wifiManager,
                                    connectivityManager
                            );
                        }
                    };
                    // The listener is registered after startup and before the search, so devices
                    // that answer the search reach remoteDeviceAdded.
                    upnpService.startup();
                    upnpService.getRegistry().addListener(listener);
                    upnpService.getControlPoint().search();
                    // Sending ends the session; with no message box answering, it ends after 30 s.
                    final UpnpService session = upnpService;
                    // Captures this service instance, so the delayed shutdown targets it even if
                    // the field is later replaced.
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() { session.shutdown(); }
                    }, 30000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }

    }

    private AndroidUpnpServiceConfiguration createConfiguration(WifiManager wifiManager) {
        return new AndroidUpnpServiceConfiguration(wifiManager);
    }

    private AndroidWifiSwitchableRouter createRouter(UpnpServiceConfiguration configuration,
                                                     ProtocolFactory protocolFactory,
                                                     WifiManager wifiManager,
                                                     ConnectivityManager connectivityManager) {
        return new AndroidWifiSwitchableRouter(configuration, protocolFactory, wifiManager, connectivityManager);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Intent intent = getIntent();
        // Without an intent there is no action type or phone data, so the activity ends at once.
        if (intent == null) {
            Log.d("DisplayPhoneAction","Killing Activity. Intent is null");
            finish();
            return;
        }

        String value = intent.getStringExtra("ACTION_TYPE");
        if (value == null) { //no action type given
            finish();
            return;
        }

        // With the silent-mode-only setting on, a normal ringer ends the activity without sending;
        // vibrate and silent modes fall through.
        if (SettingUtils.getTVNotificationOnlyInSilentModeSetting(this)) {
            AudioManager audioManager = (AudioManager) getSystemService(AUDIO_SERVICE);

            switch (audioManager.getRingerMode()) {
                case AudioManager.RINGER_MODE_NORMAL:
                    finish();
                    return;
                default:
                    break;
            }
        }
        // The Settings switch for this kind (call or SMS) decides; the TV address is the one the
        // connection flow saved.
        boolean send = "CALL".equals(value) ? SettingUtils.phoneServerCallIsEnabled(this) : SettingUtils.phoneServerSMSIsEnabled(this);
        if (send) {
            final String ip = CompanionPreferences.getInstance(this).getLastConnectedIp();
            new CheckTVAndSendNotification().execute(ip);
        }
        // finish() is called right after the task is started; the task keeps running and its
        // onPostExecute still calls SendNotification.
        finish();
    }

    /**
     * Takes one host string and returns whether it answers; a true result triggers
     * SendNotification on the main thread.
     */
    private class CheckTVAndSendNotification extends AsyncTask<String, Void, Boolean> {
        protected Boolean doInBackground(String... host) {
            Boolean isTvCurrentlyOnNetwork = false;
            String ipAddress = host[0];

            InetAddress echoTo = null;
            try {
                // A host that cannot be resolved ends the check with false.
                echoTo = InetAddress.getByName(ipAddress);
            } catch (UnknownHostException e) {
                e.printStackTrace();
                return false;
            }

            try {
                if (echoTo != null) {
                    // First tries InetAddress reachability with a 500 ms timeout before falling
                    // back to ping.
                    if (echoTo.isReachable(500))
                    {
                        isTvCurrentlyOnNetwork = true;
                    } else {
                        // fall back to the system ping when the reachability check fails
                        Runtime runtime = Runtime.getRuntime();
                        // ping -c 1 sends a single echo request; exit code 0 means a reply
                        // arrived, and any other code counts as not on the network.
                        Process mIpAddrProcess = runtime.exec("ping -c 1 " + ipAddress);
                        int mExitValue = mIpAddrProcess.waitFor();

                        isTvCurrentlyOnNetwork = mExitValue == 0;
                    }
                }
            } catch (IOException e) {
                e.printStackTrace();
                return false;
            } catch (InterruptedException e) {
                e.printStackTrace();
                return false;
            }
            return isTvCurrentlyOnNetwork;
        }

        protected void onPreExecute() {

        }

        protected void onProgressUpdate(Void... values) {
        }

        protected void onPostExecute(Boolean result) {
            if (result) {
                SendNotification();
            }
            finish();
        }
    }

    private RegistryListener listener = new RegistryListener() {
        public void remoteDeviceDiscoveryStarted(Registry registry,
                                                 RemoteDevice device) {
            Log.i("DisplayPhoneAction",
                    "Discovery started: " + device.getDisplayString());
        }

        public void remoteDeviceAdded(Registry registry, final RemoteDevice device) {

            Log.e("DisplayPhoneAction", "Remote Device Added: "
                    + device.getDetails().getFriendlyName());

            // Only devices exposing the message box service ID are used; any other device is just
            // logged.
            RemoteService service = device.findService(new ServiceId("samsung.com",
                    "MessageBoxService"));

            if (service != null) {

                //Construct the caller
                NumberName caller = new NumberName(" ", " ");
                // The phone's number and contact name go in the callee slot, while the caller is
                // two single-space fields.
                NumberName callee = new NumberName(phone_number, phone_display_name);
                Message message;
                // isCall chooses between an incoming-call message and an SMS message that carries
                // the body text.
                if (isCall)
                    message = new MessageIncomingCall(caller, callee);
                else
                    message = new MessageSMS(caller, callee, sms_message);

                if (message == null) {
                    finish();
                }
                try {

                    // Both success and failure shut the service down and finish, so the first
                    // answer ends the session.
                    upnpService
                            .getControlPoint()
                            .execute(
                                    new AddMessage(service, message) {

                                        public void failure(
                                                ActionInvocation invocation,
                                                UpnpResponse response, String message) {
                                            Log.e("DisplayPhoneAction", "Message Sending Failed");
                                            upnpService.shutdown();
                                            finish();
                                        }

                                        public void success(
                                                ActionInvocation invocation) {
                                            Log.e("DisplayPhoneAction", "Message Sent Successfully");
                                            upnpService.shutdown();
                                            finish();
                                        }
                                    });
                } catch (Exception e) {
                    // If scheduling the action throws, only finish() runs; the service is left for
                    // the 30-second timed shutdown.
                    finish();
                }
            }
        }

        public void remoteDeviceRemoved(Registry registry, RemoteDevice device) {

        }

        public void remoteDeviceUpdated(Registry registry, RemoteDevice device) {

        }

        // Only logs the failure; the service keeps running until a later send or the timed
        // shutdown.
        public void remoteDeviceDiscoveryFailed(Registry registry,
                                                final RemoteDevice device, final Exception ex) {
            Log.e("DisplayPhoneAction",
                    "Discovery failed: "
                            + device.getDisplayString()
                            + " => "
                            + ex);

        }

        public void localDeviceAdded(Registry registry, LocalDevice device) {

        }

        public void localDeviceRemoved(Registry registry, LocalDevice device) {

        }

        public void beforeShutdown(Registry registry) {

        }

        // Runs after the registry shuts down, whether the shutdown came from a send callback or
        // from the timer.
        public void afterShutdown() {
            System.out.println("Shutdown of registry complete!");
        }

    };
}
