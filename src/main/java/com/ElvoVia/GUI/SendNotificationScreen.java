/*
 * Shows a grid of notification types and sends the chosen one as a UPnP message to message-box
 * services found on the local network. onCreate shows a cancelable progress dialog and starts
 * discovery on a background thread. The registry listener collects each discovered service with
 * the MessageBoxService ID into services, and it dismisses the dialog. Tapping a grid item opens a
 * Yes/No dialog, then a popup text field for editable items, and sendNotification sends one
 * AddMessage call to each collected service. upnpService and discoveryStopped are shared between
 * the UI thread and the discovery thread under upnpLock, so the service is shut down once whether
 * a cancel or destroy comes before or after it has started.
 */
package com.ElvoVia.GUI;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.wifi.WifiManager;
import android.os.Bundle;
import android.support.v7.app.AlertDialog;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ElvoVia.GUIComponent.NotificationObject;
import com.ElvoVia.GUIComponent.NotificationSenderDataAdapter;
import com.ElvoVia.R;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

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
import org.jupnp.support.messagebox.model.DateTime;
import org.jupnp.support.messagebox.model.MessageSMS;
import org.jupnp.support.messagebox.model.MessageScheduleReminder;
import org.jupnp.support.messagebox.model.NumberName;
import org.jupnp.transport.Router;

public class SendNotificationScreen extends BaseActivity {

    @Override
    public void CreateFindTVAlertDialog() {
        //Do nothing
        return;
    }

    /**
     * Stays null until the discovery thread has started the service and published it under
     * upnpLock; sendNotification reads it to reach the control point.
     */
    private UpnpService upnpService;
    private float pixelScale;
    private PopupWindow currentPopup;
    private ProgressDialog progressDialog;
    private RelativeLayout rootContainerInitScreen;
    /**
     * remoteDeviceAdded fills this on a UPnP registry thread and sendNotification reads it on the
     * UI thread; the copy-on-write list lets the send loop iterate a snapshot while devices are
     * still being added.
     */
    private List<RemoteService> services = new CopyOnWriteArrayList<>();
    /**
     * Guards upnpService and discoveryStopped together, so the check-and-publish in the discovery
     * thread and the check-and-set in stopDiscovery cannot interleave.
     */
    private final Object upnpLock = new Object();
    /**
     * Set once and never cleared. Once it is true, a later stopDiscovery call returns at once, and
     * a service that finishes starting is shut down by its own thread instead of being published.
     */
    private boolean discoveryStopped;

    /**
     * Sets the flag and takes the published service in one locked step, then calls shutdown after
     * the lock is released. If the discovery thread has not published yet, service is null here
     * and that thread shuts its own service down when it sees the flag.
     */
    private void stopDiscovery() {
        UpnpService service;
        synchronized (upnpLock) {
            if (discoveryStopped) {
                return;
            }
            discoveryStopped = true;
            service = upnpService;
        }
        if (service != null) {
            service.shutdown();
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_notification);

        // Display density, used later to turn the popup's 250 by 200 dp size into pixels.
        pixelScale = getResources().getDisplayMetrics().density;

        //Create grid view of notifications
        GridView gridview = (GridView)findViewById(R.id.gridMain);
        gridview.setAdapter(new NotificationSenderDataAdapter(this));
        gridview.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            public void onItemClick(AdapterView<?> parent, View v,
                                    int position, long id) {
                // The adapter's item at the tapped position is cast to NotificationObject; the
                // click only opens the confirmation dialog and nothing is sent yet.
                final NotificationObject notification = (NotificationObject) parent.getItemAtPosition(position);
                buildConfirmationDialog(notification);
            }
        });

        //Update Header
        InitHeader();

        //Create Progress Dialog
        progressDialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
        // A cancelable dialog can be dismissed with back, which is the user's way to abort
        // discovery through the cancel listener below.
        progressDialog.setCancelable(true);
        progressDialog.setMessage(getResources().getString(R.string.notification_dialog_loading_message));
        progressDialog.setOnCancelListener(new DialogInterface.OnCancelListener(){
            @Override
            public void onCancel(DialogInterface dialog){
                // If this is cancelled before the discovery thread has assigned upnpService, that
                // thread shuts the service down itself once it has started.
                try {
                    stopDiscovery();
                }
                catch (Exception e){
                    e.printStackTrace();
                }
            }
        });
        // Shown before discovery starts; the listener dismisses it when the first remote device of
        // any kind is added, whether or not that device offers a message box.
        progressDialog.show();

        // Returns at once, because the UPnP service is created and started on a new thread.
        performUPNPSericeDiscovery();
    }

    @Override
    public void onDestroy() {
        // Stops discovery before the base teardown; after an earlier cancel this call returns at
        // once because of the flag.
        stopDiscovery();
        super.onDestroy();
    }

    //region Send Notification

    /**
     * Build a confirmation(Yes/No) message dialog that display notification type.
     * @param notification
     */
    private void buildConfirmationDialog(final NotificationObject notification)
    {
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(getResources().getString(R.string.notification_dialog_title));
        builder.setMessage(getResources().getString(R.string.notification_dialog_content));
        builder.setCancelable(true);
        builder.setPositiveButton(
                getResources().getString(R.string.app_dialog_button_yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        dialog.dismiss();
                        // Editable notifications collect user text in a popup first; all others
                        // are sent at once with null data.
                        if (notification.isEditable()) {
                            // inflate the layout of the popup window
                            LayoutInflater inflater = (LayoutInflater) SendNotificationScreen.this.getSystemService(LAYOUT_INFLATER_SERVICE);
                            final View dialogView = inflater.inflate(R.layout.dialog_notification, null, false);

                            //Init controls in the dialog
                            TextView lblNotificationDialog = (TextView) dialogView.findViewById(R.id.lblNotificationDialog);
                            Button btnNotificationDialog = (Button) dialogView.findViewById(R.id.btnNotificationDialog);

                            // If the question resource cannot be loaded, the label falls back to
                            // fixed text and the popup still opens.
                            try {
                                lblNotificationDialog.setText(getResources().getString(notification.getDisplayQuestionResourceId()));
                            } catch (Exception e) {
                                lblNotificationDialog.setText("Notification");
                                e.printStackTrace();
                            }

                            btnNotificationDialog.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    // currentPopup is assigned below before the popup is shown, so
                                    // it is set by the time this button can be tapped.
                                    currentPopup.dismiss();
                                    EditText txtNotificationDialog = (EditText)dialogView.findViewById(R.id.txtNotificationDialog);
                                    String displayContent = txtNotificationDialog.getText().toString();
                                    sendNotification(notification, displayContent);
                                }
                            });

                            // Pixel size is dp times density: at density 2.0 this gives 500 by 400
                            // px. The last argument makes the popup focusable so the text field
                            // can take keyboard input.
                            currentPopup = new PopupWindow(dialogView, Math.round(250 * pixelScale), Math.round(200 * pixelScale), true);
                            currentPopup.showAtLocation(dialogView, Gravity.CENTER, 0, 0);
                        } else {
                            // With null data, sendNotification uses the body resource without a
                            // format argument.
                            sendNotification(notification, null);
                        }
                    }
                });
        builder.setNegativeButton(
                getResources().getString(R.string.app_dialog_button_no),
                null);
        builder.show();
    }

    /**
     * Offers to open the Settings activity; No closes the dialog without any other action.
     */
    private void buildFirstTimeUsedDialog(){
        AlertDialog.Builder builder = new AlertDialog.Builder(this, R.style.AppCompatAlertDialogStyle);
        builder.setTitle(getResources().getString(R.string.notification_dialog_setup_name_title));
        builder.setMessage(getResources().getString(R.string.notification_dialog_setup_name_content));
        builder.setCancelable(true);
        builder.setPositiveButton(
                getResources().getString(R.string.app_dialog_button_yes),
                new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int id) {
                        //Go to Settings Activity
                        Intent myIntent = new Intent(SendNotificationScreen.this, Settings.class);
                        startActivity(myIntent);
                    }
                });
        builder.setNegativeButton(
                getResources().getString(R.string.app_dialog_button_no),
                null);
        builder.show();
    }

    /**
     * Send Notification to delivery to the Smart TV through UPNP protocol.
     * @param notification
     */
    private void sendNotification(NotificationObject notification, String data){

        NumberName messageBoxs = new NumberName(" ", " "); //Nobody sent the message
        // The notification's sender value fills both the number and the name of the sender pair.
        NumberName controlPoint = new NumberName(notification.getSender(), notification.getSender());

        String bodyText = "";

        // Editable items with null data get a single space. Type 10 sends the typed text as it is,
        // and other editable types pass the text as the format argument of their body string. If
        // that lookup or format throws, the error is swallowed and bodyText stays empty.
        // Non-editable items use their body string unformatted.
        if (notification.isEditable()){
            if (data == null){
                data = " ";
            }

            try {
                if (notification.getNotificationType() == 10) {
                    bodyText = data;
                } else {
                    bodyText = getResources().getString(notification.getMessageBodyResourceId(), data);
                }
            } catch (Exception e) {
            }
        } else {
            bodyText = getResources().getString(notification.getMessageBodyResourceId());
        }

        MessageSMS message = new MessageSMS(messageBoxs, controlPoint, bodyText);

        //Create dummy date object
        DateTime adddate = new DateTime();

        String locationReminder = " ";
        String summary = "TODO";
        DateTime locationatstart = new DateTime();

        // The reminder holds two freshly created DateTime values, the sender pair and the body
        // text, and each AddMessage call below carries it.
        MessageScheduleReminder messageSheduled = new MessageScheduleReminder(adddate, controlPoint, summary, locationatstart, locationReminder, bodyText);

        // One asynchronous AddMessage call goes to each collected service; with no services found
        // yet the loop does nothing. Results are only logged, so the user sees no outcome either
        // way.
        for (final org.jupnp.model.meta.RemoteService service : services) {

            upnpService.getControlPoint().execute(new AddMessage(service, messageSheduled) {
                @Override
                public void success(ActionInvocation invocation) {
                    Log.e("DisplayPhoneAction", "Message Sent Successfully");
                }

                @Override
                public void failure(ActionInvocation invocation,
                                    UpnpResponse operation,
                                    String defaultMsg) {
                    Log.e("DisplayPhoneAction", "Message Sending Failed");
                }
            });
        }
    }

    //endregion

    //region UPnP Service Discovery

    private void performUPNPSericeDiscovery(){
        // UpnpServiceImpl starts network I/O on startup(). It is started here on a plain thread
        // because Android rejects network work on the main thread.
        new Thread(new Runnable() {
            @Override
            public void run() {
                WifiManager wm = (WifiManager) getSystemService(WIFI_SERVICE);
                ConnectivityManager connectivityManager =(ConnectivityManager) getSystemService(CONNECTIVITY_SERVICE);
                if (connectivityManager!= null) {
                    connectivityManager.getNetworkInfo(ConnectivityManager.TYPE_WIFI);
                }

                // The anonymous subclass overrides createRouter so the library builds its router
                // through the activity's createRouter, passing the Wi-Fi and connectivity managers
                // captured here.
                final UpnpService service = new UpnpServiceImpl(createConfiguration(wm)) {
                    @Override
                    protected Router createRouter(ProtocolFactory protocolFactory, Registry registry) {
                        return SendNotificationScreen.this.createRouter(getConfiguration(), protocolFactory, wm, connectivityManager);
                    }
                };
                // The service is started before the lock is taken, so a cancel arriving meanwhile
                // only sets the flag.
                service.startup();

                boolean stopped;
                // Publishing, adding the listener and starting the search happen under the lock.
                // stopDiscovery therefore either sees no service and leaves shutdown to this
                // thread, or sees the published one and shuts it down itself.
                synchronized (upnpLock) {
                    stopped = discoveryStopped;
                    if (!stopped) {
                        upnpService = service;

                        upnpService.getRegistry().addListener(listener);

                        upnpService.getControlPoint().search();
                    }
                }
                // An unpublished service is shut down outside the lock, as stopDiscovery does for
                // a published one.
                if (stopped) {
                    service.shutdown();
                }
            }
        }).start();
    }

    /**
     * Registry callbacks run on UPnP threads, not the UI thread. Only the addition of remote
     * devices changes state here; update, removal and local-device callbacks are empty.
     */
    RegistryListener listener = new RegistryListener()
    {
        @Override
        public void remoteDeviceDiscoveryStarted(Registry registry, RemoteDevice device){
            Log.d("SendNotificationScreen", "remoteDeviceDiscoveryStarted");
        }

        @Override
        public void remoteDeviceDiscoveryFailed(Registry registry, final RemoteDevice device, final Exception ex){
            Log.e("SendNotificationScreen", "remoteDeviceDiscoveryFailed");
        }

        @Override
        public void remoteDeviceAdded(Registry registry, RemoteDevice device){
            Log.e("DisplayPhoneAction", "Remote Device Added: " + device.getDetails().getFriendlyName());

            final org.jupnp.model.meta.RemoteService service;
            // Only a service with this namespace and the MessageBoxService ID is kept; any other
            // device is logged and ignored.
            if ((service = device.findService(new ServiceId("samsung.com", "MessageBoxService"))) != null)
            {
                services.add(service);
            }

            //Dismiss progress dialog
            progressDialog.dismiss();
        }

        @Override
        public void remoteDeviceUpdated(Registry registry, RemoteDevice device){}

        @Override
        public void remoteDeviceRemoved(Registry registry, RemoteDevice device){}

        @Override
        public void localDeviceAdded(Registry registry, LocalDevice device){}

        @Override
        public void localDeviceRemoved(Registry registry, LocalDevice device){}

        @Override
        public void beforeShutdown(Registry registry){
            Log.d("SendNotificationScreen", "beforeShutdown");
        }

        @Override
        public void afterShutdown(){
            Log.d("SendNotificationScreen", "afterShutdown");
        }
    };

    /**
     * Builds the jUPnP configuration from the Wi-Fi manager; because it is protected, a subclass
     * can replace it.
     */
    protected AndroidUpnpServiceConfiguration createConfiguration(WifiManager wm) {
        return new AndroidUpnpServiceConfiguration(wm);
    }

    /**
     * Returns a router built from the configuration and both managers; the overridden createRouter
     * on the discovery thread calls it.
     */
    protected AndroidWifiSwitchableRouter createRouter(UpnpServiceConfiguration configuration, ProtocolFactory protocolFactory, WifiManager wm, ConnectivityManager cm) {
        return new AndroidWifiSwitchableRouter(configuration, protocolFactory, wm, cm);
    }

    //endregion
}
