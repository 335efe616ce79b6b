/*
 * Drives a screen that starts and stops a local media-sharing UPnP service and looks for TVs. The
 * image buttons and their text labels share four actions: open the folder picker, start the
 * service, confirm a stop, and search. A start sends an Intent to WireUpnpService, shows
 * connectDialog and runs DlnaServerTask. When the binding arrives, serviceConnection stores the
 * AndroidUpnpService, refreshes shared media, dismisses connectDialog and marks the app active.
 * The app object's active flag is the shared state: it blocks a second start and is cleared on a
 * stop or on a failed start.
 */
package com.ElvoVia.GUI;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.ElvoVia.Services.WireUpnpService;

import org.jupnp.android.AndroidUpnpService;

import unnamed.DlnaServerTask;

public class DLNAServerActivity extends BaseActivity {

    /**
     * Shown when a start is requested and dismissed in onServiceConnected. It is cancelable, so
     * Back can close it before the binding arrives.
     */
    private ProgressDialog connectDialog;
    /**
     * Set up here but not shown by this class. DlnaServerTask reaches it through getLoadingDialog.
     */
    private ProgressDialog loadingDialog;
    MyApp app;
    /**
     * Non-null only from onServiceConnected until a disconnect, a confirmed stop or onDestroy.
     * onDestroy relies on this to decide whether to unbind.
     */
    AndroidUpnpService upnpService;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);



        app = (MyApp) getApplication();

        setContentView(R.layout.activity_tv_dlna_server);
        connectDialog = new ProgressDialog(this);
        connectDialog.setCancelable(true);
        connectDialog.setMessage(getString(R.string.connect_dlna_service));

        loadingDialog=new ProgressDialog(this);
        loadingDialog.setCancelable(true);
        loadingDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        loadingDialog.setMessage(getString(R.string.loading_files));

        // These fields are inherited, not declared in this class.
        textview_tv_model_name = (TextView) findViewById(R.id.textview_tv_model_name);
        textview_tv_brand_name = (TextView) findViewById(R.id.textview_tv_brand_name);
        
        final ImageView select_folder_button=(ImageView)findViewById(R.id.btn_select_folder);
        ImageView start_button=(ImageView)findViewById(R.id.btn_start);
        ImageView stop_button=(ImageView)findViewById(R.id.btn_stop);
        ImageView search_button=(ImageView)findViewById(R.id.btn_search_tv);
        TextView select_folder_textview=(TextView)findViewById(R.id.textview_select_folder);
        TextView start_textview=(TextView)findViewById(R.id.textview_start);
        TextView stop_textview=(TextView)findViewById(R.id.textview_stop);
        TextView search_textview=(TextView)findViewById(R.id.textview_search_tv);

        // Each listener runs the press animation on every touch event but acts only on ACTION_UP.
        // Returning true keeps the whole gesture on this view.
        select_folder_button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                animateImageView(v, event);
                if(event.getAction()==MotionEvent.ACTION_UP) {
                    Intent in = new Intent(DLNAServerActivity.this, DLNAFolderSelectorActivity.class);
                    // Request code 0 is not checked later, because onActivityResult branches on
                    // the result code.
                    startActivityForResult(in, 0);
                }
                return true;
            }
        });

        start_button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                animateImageView(v, event);
                if(event.getAction()==MotionEvent.ACTION_UP) {
                    startUpnpService();
                }
                return true;
            }
        });

        stop_button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                animateImageView(v, event);
                if(event.getAction()==MotionEvent.ACTION_UP) {
                    confirmStopService();
                }
                return true;
            }
        });

        search_button.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                animateImageView(v, event);
                if(event.getAction()==MotionEvent.ACTION_UP) {
                    searchDevices();
                }
                return true;
            }
        });

        // Each text label repeats its image button's action, using animateTextView instead of
        // animateImageView.
        select_folder_textview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                animateTextView(v, event);
                if(event.getAction()==MotionEvent.ACTION_UP) {
                    Intent in = new Intent(DLNAServerActivity.this, DLNAFolderSelectorActivity.class);
                    startActivityForResult(in, 0);
                }
                return true;
            }
        });

        start_textview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                animateTextView(v, event);
                if(event.getAction()==MotionEvent.ACTION_UP) {
                    startUpnpService();
                }
                return true;
            }
        });

        stop_textview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                animateTextView(v, event);
                if(event.getAction()==MotionEvent.ACTION_UP) {
                    confirmStopService();
                }
                return true;
            }
        });

        search_textview.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                animateTextView(v, event);
                if(event.getAction()==MotionEvent.ACTION_UP) {
                    searchDevices();
                }
                return true;
            }
        });
        isReady();
    }

    /**
     * Creates a new task on every call and passes it this activity, so the task can use the static
     * accessors below for the binding and dialogs.
     */
    final void searchDevices(){
        DlnaServerTask dlnaServerClass=new DlnaServerTask(this);
        dlnaServerClass.execute();
    }

    final void startUpnpService(){
        // If the app is already marked active, only an information dialog appears and no second
        // service start happens.
        if (app.isActive()) {
            AlertDialog.Builder adb2 = new AlertDialog.Builder(DLNAServerActivity.this);
            adb2.setTitle(R.string.title_dialog_server);
            adb2.setMessage(R.string.alert_service_started);
            adb2.setCancelable(true);
            adb2.setPositiveButton(getResources().getString(R.string.ok), null);
            adb2.show();
            return;
        }

        // A failure to show the dialog is printed and does not stop the start.
        try {
            connectDialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
        Intent uPnPService = new Intent(this, WireUpnpService.class);
        try {
            // The active flag becomes true only in onServiceConnected. If startService or the
            // search throws, the flag is reset to false here.
            startService(uPnPService);
            searchDevices();
        } catch (Exception e) {
            app.setActive(false);
        }
    }

    final void confirmStopService(){
        AlertDialog.Builder adb = new AlertDialog.Builder(this);
        adb.setTitle(R.string.title_dialog_server);
        adb.setMessage(R.string.alert_stop_server);
        // Not cancelable, so the dialog closes only through OK or Cancel.
        adb.setCancelable(false);
        adb.setPositiveButton(getResources().getString(R.string.ok), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface arg0, int arg1) {
                // Steps run in order: unbind, send the stop request, clear the flag. A failed
                // unbind does not skip the later steps.
                try {
                    try {
                        // unbindService throws IllegalArgumentException for a connection that is
                        // not registered. That exception is caught on its own, so the stop request
                        // still goes out.
                        unbindService(serviceConnection);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                    upnpService = null;
                    Intent uPnPService = new Intent(DLNAServerActivity.this,
                            WireUpnpService.class);
                    // The stop is sent as a start Intent to the same service, carrying the boolean
                    // extra STOP_SERVICE set to true.
                    uPnPService.putExtra("STOP_SERVICE", true);
                    startService(uPnPService);
                    app.setActive(false);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        adb.setNegativeButton(getResources().getString(R.string.cancel), null);
        adb.show();
    }

    /**
     * Handed to DlnaServerTask through getServiceConnection. This is the same instance that the
     * stop dialog and onDestroy unbind.
     */
    private ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {
            // Assumes the binder is an AndroidUpnpService; any other binder type would throw
            // ClassCastException here.
            upnpService = (AndroidUpnpService) service;
            upnpService.refreshSharedMedia();
            connectDialog.dismiss();
            app.setActive(true);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            upnpService = null;
        }
    };

    @Override
    public void onDestroy() {
        // Unbinds only when a binding was recorded. A screen that never connected therefore skips
        // unbindService and its exception.
        if (upnpService != null) {
            unbindService(serviceConnection);
            upnpService = null;
        }
        super.onDestroy();
    }

    /** Accessors for DlnaServerTask, which works on this screen's binding and dialogs. */
    public static AndroidUpnpService getUpnpService(DLNAServerActivity activity) { return activity.upnpService; }
    public static ServiceConnection getServiceConnection(DLNAServerActivity activity) { return activity.serviceConnection; }
    public static ProgressDialog getLoadingDialog(DLNAServerActivity activity) { return activity.loadingDialog; }
    public static ProgressDialog getConnectDialog(DLNAServerActivity activity) { return activity.connectDialog; }

    private boolean isReady(){
        return true;
    }
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Matches the picker's result code against its constants. A saved selection runs a new
        // search, and a cancel does nothing.
        if (resultCode == DLNAFolderSelectorActivity.REQUESTCODE_SAVE) {
            searchDevices();
        } else if (resultCode == DLNAFolderSelectorActivity.REQUESTCODE_CANCEL) {
        }
    }
}
