/*
 * Sends a phone call or SMS alert to a TV as a UPnP AddMessage, run as a queued background job.
 * The two static starters put the action and extras into an Intent. onHandleIntent drops the job
 * when the silent-only setting is on and the ringer is normal, or when the setting for that kind
 * is off; otherwise it copies the extras into fields and checks that the saved TV address answers.
 * SendNotification fills in default names and, only on connected Wi-Fi, starts a jUPnP service,
 * registers a listener built from the current values and searches. Each session shuts down when an
 * AddMessage call succeeds or fails, or 30 s later on the main thread.
 */
package com.ElvoVia.GUI;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;
import android.os.Handler;
import android.os.Looper;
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

/**
 * An {@link IntentService} subclass for handling asynchronous task requests in
 * a service on a separate handler thread.
 */
public class SendTVNotificationService extends IntentService {
    /**
     * Each SendNotification call reassigns this field; each session keeps its own reference, so a
     * later job replacing the field does not change an earlier session's shutdown.
     */
    private UpnpService upnpService;
    /**
     * Action and extra keys are shared only between the static starters and onHandleIntent.
     */
    private static final String ACTION_Display_Call = "com.ElvoVia.GUI.action.ACTION_Display_Call";
    private static final String ACTION_Display_SMS = "com.ElvoVia.GUI.action.ACTION_Display_SMS";
    private static final String EXTRA_PARAM_PHONE_NUMBER = "com.ElvoVia.GUI.extra.EXTRA_PARAM_PHONE_NUMBER";
    private static final String EXTRA_PARAM_PHONE_CONTACT_NAME = "com.ElvoVia.GUI.extra.EXTRA_PARAM_PHONE_CONTACT_NAME";
    private static final String EXTRA_PARAM_SMS_BODY = "com.ElvoVia.GUI.extra.EXTRA_PARAM_SMS_BODY";
    /**
     * These hold the current intent's values. Each search's registry listener gets its own copy,
     * read later on a UPnP thread once a device is found.
     */
    private String phone_number = "";
    private String phone_display_name = "";
    private String sms_message = "";
    /**
     * Set only for the two known actions; any other action keeps the previous job's value.
     */
    private Boolean isCall = false;

    /**
     * The name passed to IntentService names its worker thread.
     */
    public SendTVNotificationService() {
        super("SendTVNotificationService");
    }

    /**
     * Starts this service to perform action notify phone TV with the given parameters. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startActionDisplayCall(Context context, String phoneNumber, String contactName) {
        Intent intent = new Intent(context, SendTVNotificationService.class);
        intent.setAction(ACTION_Display_Call);
        intent.putExtra(EXTRA_PARAM_PHONE_NUMBER, phoneNumber);
        intent.putExtra(EXTRA_PARAM_PHONE_CONTACT_NAME, contactName);
        context.startService(intent);
    }

    /**
     * Starts this service to perform action notify sms TV with the given parameters. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startActionDisplaySMS(Context context, String phoneNumber, String contactName, String smsContent) {
        Intent intent = new Intent(context, SendTVNotificationService.class);
        intent.setAction(ACTION_Display_SMS);
        intent.putExtra(EXTRA_PARAM_PHONE_NUMBER, phoneNumber);
        intent.putExtra(EXTRA_PARAM_PHONE_CONTACT_NAME, contactName);
        intent.putExtra(EXTRA_PARAM_SMS_BODY, smsContent);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        // Intents are handled one at a time on the worker thread, and a null intent is ignored.
        if (intent != null) {
            final String action = intent.getAction();

            //Read Settings
            //TV Settings
            //Ignore Notification if ringer is not silent
            if (SettingUtils.getTVNotificationOnlyInSilentModeSetting(this)) {
                AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
                int phoneRinnterMode = am.getRingerMode();
                switch (phoneRinnterMode) {
                    case AudioManager.RINGER_MODE_NORMAL:
                        Log.d("SendTVNotificationSrv", "Killing Activity. Not activated due to Ringer = Normal");
                        return;
                }
            }
            // If the Settings switch for this kind (call or SMS) is off, the intent is dropped
            // before any extras are read. The TV address is the one the connection flow saved.
            if (ACTION_Display_Call.equals(action) ? SettingUtils.phoneServerCallIsEnabled(this) : SettingUtils.phoneServerSMSIsEnabled(this)) {
                String ip = CompanionPreferences.getInstance(this).getLastConnectedIp();
                this.phone_number = intent.getStringExtra(SendTVNotificationService.EXTRA_PARAM_PHONE_NUMBER);
                this.phone_display_name = intent.getStringExtra(SendTVNotificationService.EXTRA_PARAM_PHONE_CONTACT_NAME);
                // Call intents carry no body extra, so sms_message becomes null here and
                // SendNotification turns it into an empty string.
                this.sms_message = intent.getStringExtra(SendTVNotificationService.EXTRA_PARAM_SMS_BODY);

                if (ACTION_Display_Call.equals(action)) {
                    isCall = true;
                } else if (ACTION_Display_SMS.equals(action)) {
                    isCall = false;
                }
                //Send UPnP Message only if we can see TV IP Address
                Boolean isTvAvailable = CheckTVIsAvailable(ip);
                if (isTvAvailable) {
                    this.SendNotification();
                }
            }
        }
    }

    /**
     * Resolves the address, then tries InetAddress.isReachable with a 500 ms timeout. If that says
     * no, it runs one system ping and treats exit status 0 as reachable. Resolution failure, I/O
     * errors and interruption all yield false.
     */
    private boolean CheckTVIsAvailable(String ipAddress) {
        boolean available = false;
        InetAddress inet = null;
        try {
            inet = InetAddress.getByName(ipAddress);
        } catch (UnknownHostException e) {
            e.printStackTrace();
            Log.e("SendTVNotificationSrv", "Cannot find host for IP Address: " + ipAddress);
        }

        if (inet != null) {
            try {
                if (inet.isReachable(500)) {
                    Log.i("SendTVNotificationSrv", "TV is available");
                    available = true;
                } else {
                    // waitFor blocks until ping exits, and destroy in the finally block releases
                    // the process even when the wait is interrupted.
                    Process process = Runtime.getRuntime().exec("ping -c 1 " + ipAddress);
                    try {
                        int pingStatus = process.waitFor();
                        if (pingStatus == 0) {
                            available = true;
                        }
                    } finally {
                        process.destroy();
                    }
                }
            } catch (IOException e) {
                Log.w("DisplayPhoneAction", "An error occurred while pinging the TV Address");
                e.printStackTrace();
            } catch (InterruptedException e) {
                e.printStackTrace();
            }
        }
        return available;
    }

    private void SendNotification() {
        // Null becomes empty and empty becomes Unknown. For example, number 12345 with a null name
        // is sent as 12345 and Unknown, while a null number with an empty name ends as Unknown and
        // a single space.
        if (phone_number == null) {
            phone_number = "";
        }
        if (phone_display_name == null) {
            phone_display_name = "";
        }
        if (sms_message == null) {
            sms_message = "";
        }
        if (phone_number.equals("")) {
            phone_number = "Unknown";
        }
        if (phone_display_name.equals("")) {
            phone_display_name = "Unknown";
        }
        //Workaround. If phone_number and phone_display_name are Unknown, we'll set phone_display_name = " " empty
        if (phone_number.equals("Unknown") && phone_display_name.equals("Unknown")) {
            phone_display_name = " ";
        }
        //Prepare UPnP Service
        WifiManager wm = (WifiManager) getSystemService(Context.WIFI_SERVICE);
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        // Nothing starts unless the Wi-Fi network reports connected; otherwise the job ends
        // without a message.
        if (connectivityManager != null) {
            NetworkInfo networkInfo = connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
            if (networkInfo != null && networkInfo.isConnected()) {
                try {
                    //Create UPNP Service discovery
                    upnpService = new UpnpServiceImpl(createConfiguration(wm)) {
                        @Override
                        protected Router createRouter(ProtocolFactory protocolFactory, Registry registry) {
                            Log.d("SendTVNotificationSrv", "Create Router ...");
                            return SendTVNotificationService.this.createRouter(getConfiguration(), protocolFactory, wm, connectivityManager);
                        }
                    };
                    upnpService.startup();

                    Log.i("SendTVNotificationSrv", "Adding event listeners to upnpService...");
                    // The values go in as arguments, so changes to the fields after this line do
                    // not change this session's message.
                    upnpService.getRegistry().addListener(createListener(upnpService, phone_number, phone_display_name, sms_message, isCall));

                    Log.w("SendTVNotificationSrv", "Searching for devices...");
                    upnpService.getControlPoint().search();
                    // Sending ends the session; with no message box answering, it ends after 30 s.
                    final UpnpService session = upnpService;
                    new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
                        public void run() { session.shutdown(); }
                    }, 30000);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        }
    }

    /**
     * The parameters shadow the fields of the same names, so the anonymous listener reads these
     * captured values.
     */
    private RegistryListener createListener(final UpnpService upnpService, final String phone_number, final String phone_display_name, final String sms_message, final Boolean isCall) {
        return new RegistryListener() {
        @Override
        public void remoteDeviceDiscoveryStarted(Registry registry, RemoteDevice device) {
            Log.i("DisplayPhoneAction", "Discovery started: " + device.getDisplayString());
        }

        @Override
        public void remoteDeviceDiscoveryFailed(Registry registry, final RemoteDevice device, final Exception ex) {
            Log.e("DisplayPhoneAction", "Discovery failed: " + device.getDisplayString() + " => " + ex);
        }

        @Override
        public void remoteDeviceAdded(Registry registry, RemoteDevice device) {
            Log.w("DisplayPhoneAction", "Remote Device Added: " + device.getDetails().getFriendlyName());

            org.jupnp.model.meta.RemoteService service;
            // Every device that exposes MessageBoxService is sent the message built from the
            // values this listener was created with.
            if ((service = device.findService(new ServiceId("samsung.com", "MessageBoxService"))) != null) {
                Message messageSheduled = null;
                //Nobody sent the message
                NumberName messageBoxs = new NumberName(" ", " ");
                // The caller's number and display name form the sender pair.
                NumberName controlPoint = new NumberName(phone_number, phone_display_name);
                // isCall selects an incoming-call message, which carries no body, or an SMS that
                // carries sms_message.
                if (isCall) {
                    messageSheduled = new org.jupnp.support.messagebox.model.MessageIncomingCall(messageBoxs, controlPoint);
                } else {
                    messageSheduled = new org.jupnp.support.messagebox.model.MessageSMS(messageBoxs, controlPoint, sms_message);
                }
                if (messageSheduled != null) {
                    try {
                        // Success and failure both shut the session down, which ends discovery, so
                        // devices not yet found by then receive nothing.
                        upnpService.getControlPoint().execute(new AddMessage(service, messageSheduled) {
                            @Override
                            public void success(ActionInvocation invocation) {
                                upnpService.shutdown();
                            }

                            @Override
                            public void failure(ActionInvocation invocation,
                                                UpnpResponse operation,
                                                String defaultMsg) {
                                Log.e("DisplayPhoneAction", "Message Sending Failed");
                                upnpService.shutdown();
                            }
                        });
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }

        @Override
        public void remoteDeviceUpdated(Registry registry, RemoteDevice device) {
        }

        @Override
        public void remoteDeviceRemoved(Registry registry, RemoteDevice device) {
        }

        @Override
        public void localDeviceAdded(Registry registry, LocalDevice device) {
        }

        @Override
        public void localDeviceRemoved(Registry registry, LocalDevice device) {
        }

        @Override
        public void beforeShutdown(Registry registry) {
        }

        @Override
        public void afterShutdown() {
        }
    };
    }

    /**
     * Builds the jUPnP configuration from the Wi-Fi manager.
     */
    private AndroidUpnpServiceConfiguration createConfiguration(WifiManager wm) {
        return new AndroidUpnpServiceConfiguration(wm);
    }

    /**
     * Router built from the configuration and both managers; the overridden createRouter in
     * SendNotification calls it.
     */
    private AndroidWifiSwitchableRouter createRouter(UpnpServiceConfiguration configuration, ProtocolFactory protocolFactory, WifiManager wm, ConnectivityManager cm) {
        return new AndroidWifiSwitchableRouter(configuration, protocolFactory, wm, cm);
    }
}
