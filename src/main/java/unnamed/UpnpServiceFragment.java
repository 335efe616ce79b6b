/*
 * Offers four controls for a UPnP media service, each reachable from both an icon and a text
 * label: choose DLNA folders, start the service, stop it, and refresh its shared media. Start
 * calls startService and then connectService, whose ConnectServiceTask either refreshes the bound
 * service or binds it. A new binding lands in serviceConnection, which stores the service,
 * refreshes it, dismisses the progress dialog and marks the app active. Stop unbinds and sends a
 * stop request, and onDestroy unbinds if a connection is still held.
 */
package unnamed;

import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.ServiceConnection;
import android.os.Bundle;
import android.os.IBinder;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.ElvoVia.GUI.BaseActivity;
import com.ElvoVia.GUI.DLNAFolderSelectorActivity;
import com.ElvoVia.GUI.MyApp;
import com.ElvoVia.Services.WireUpnpService;

import org.jupnp.android.AndroidUpnpService;

public class UpnpServiceFragment extends Fragment {

    /**
     * Non-null only while bound: it is set in onServiceConnected and cleared on disconnect, stop
     * and destroy. ConnectServiceTask checks it to choose between refreshing and binding.
     */
    AndroidUpnpService upnpService;
    /**
     * Shared with ConnectServiceTask, which shows and dismisses it; it is cancelable, so it can be
     * closed while waiting for the binding.
     */
    ProgressDialog progressDialog;
    /**
     * Its active flag becomes true only in onServiceConnected and is cleared on a failed start or
     * a confirmed stop.
     */
    MyApp app;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.fragment_remoteupnp, container, false);



        app = (MyApp) getActivity().getApplication();

        progressDialog = new ProgressDialog(getActivity());
        progressDialog.setCancelable(true);
        progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
        progressDialog.setMessage(getString(R.string.activity_loading));

        ImageView dlna_folders_button = (ImageView 				) view.findViewById( R.id.remoteupnpfrag_btn_dlna_folders );
        ImageView start_dlna_service_button = (ImageView 	) view.findViewById( R.id.remoteupnpfrag_btn_dlna_start_service );
        ImageView stop_dlna_service_button = (ImageView 		) view.findViewById( R.id.remoteupnpfrag_btn_dlna_stop_service );
        ImageView refresh_dlna_menu_button = (ImageView ) view.findViewById( R.id.remoteupnpfrag_btn_dlna_refresh_menu );

        TextView dlna_folders_text = (TextView 					) view.findViewById( R.id.remoteupnpfrag_text_dlna_folders );
        TextView start_dlna_service_text = (TextView 		) view.findViewById( R.id.remoteupnpfrag_text_dlna_start_service );
        TextView stop_dlna_service_text = (TextView 		) view.findViewById( R.id.remoteupnpfrag_text_dlna_stop_service );
        TextView refresh_dlna_menu_text = (TextView 		) view.findViewById( R.id.remoteupnpfrag_text_dlna_refresh_menu );

        // Each touch listener animates its view on every touch event and acts only on ACTION_UP.
        // Returning true consumes the whole gesture, so the view receives every event of it.
        dlna_folders_button.setOnTouchListener(new android.view.View.OnTouchListener() {
            @Override
            public boolean onTouch(android.view.View view, android.view.MotionEvent motionEvent) {
                BaseActivity.animateImageView(view, motionEvent);
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    android.content.Intent intent = new Intent(getActivity(), DLNAFolderSelectorActivity.class);
                    // The folder picker reports back through onActivityResult, where only the
                    // result code is checked.
                    startActivityForResult(intent, 0);
                }
                return true;
            }
        });

        start_dlna_service_button.setOnTouchListener(new android.view.View.OnTouchListener() {
            @Override
            public boolean onTouch(android.view.View view, android.view.MotionEvent motionEvent) {
                BaseActivity.animateImageView(view, motionEvent);
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    startUpnpService();
                }
                return true;
            }
        });

        stop_dlna_service_button.setOnTouchListener(new android.view.View.OnTouchListener() {
            @Override
            public boolean onTouch(android.view.View view, android.view.MotionEvent motionEvent) {
                BaseActivity.animateImageView(view, motionEvent);
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    confirmStopService();
                }
                return true;
            }
        });

        refresh_dlna_menu_button.setOnTouchListener(new android.view.View.OnTouchListener() {
            @Override
            public boolean onTouch(android.view.View view, android.view.MotionEvent motionEvent) {
                BaseActivity.animateImageView(view, motionEvent);
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    connectService();
                }
                return true;
            }
        });

        dlna_folders_text.setOnTouchListener(new android.view.View.OnTouchListener() {
            @Override
            public boolean onTouch(android.view.View view, android.view.MotionEvent motionEvent) {
                BaseActivity.animateTextView(view, motionEvent);
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    android.content.Intent intent = new Intent(getActivity(), DLNAFolderSelectorActivity.class);
                    startActivityForResult(intent, 0);
                }
                return true;
            }
        });

        start_dlna_service_text.setOnTouchListener(new android.view.View.OnTouchListener() {
            @Override
            public boolean onTouch(android.view.View view, android.view.MotionEvent motionEvent) {
                BaseActivity.animateTextView(view, motionEvent);
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    startUpnpService();
                }
                return true;
            }
        });

        stop_dlna_service_text.setOnTouchListener(new android.view.View.OnTouchListener() {
            @Override
            public boolean onTouch(android.view.View view, android.view.MotionEvent motionEvent) {
                BaseActivity.animateTextView(view, motionEvent);
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    confirmStopService();
                }
                return true;
            }
        });

        refresh_dlna_menu_text.setOnTouchListener(new android.view.View.OnTouchListener() {
            @Override
            public boolean onTouch(android.view.View view, android.view.MotionEvent motionEvent) {
                BaseActivity.animateTextView(view, motionEvent);
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    connectService();
                }
                return true;
            }
        });

        return view;
    }

    /**
     * Creates a new ConnectServiceTask each time because an AsyncTask instance can be executed
     * only once.
     */
    final void connectService() {
        new ConnectServiceTask(this).execute();
    }

    /**
     * If the app is already marked active, only an about dialog is shown; otherwise the service is
     * started and then bound or refreshed.
     */
    final void startUpnpService() {

        if (app.isActive()) {

            AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
            builder.setTitle(R.string.upnpservice_about_title);
            builder.setMessage(R.string.upnpservice_about);
            builder.setCancelable(true);
            builder.setPositiveButton(getResources().getString(R.string.okay), null);
            builder.show();
        } else {

            // Any exception from showing the dialog is printed and ignored, so the start still
            // goes ahead.
            try { progressDialog.show(); } catch (Exception e) { e.printStackTrace(); }

            android.content.Intent startIntent = new android.content.Intent(getActivity(), WireUpnpService.class);

            try {

                getActivity().startService(startIntent);

                // If upnpService is null, the task binds the service, and the connection callback
                // then sets the active flag.
                connectService();

            } catch (Exception e) {

                // A failed start clears the active flag.
                app.setActive(false);
            }
        }
    }

    /**
     * Asks before stopping. The dialog is not cancelable, so back or an outside touch cannot
     * dismiss it, and one of its two buttons must be chosen.
     */
    final void confirmStopService() {

        AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
        builder.setTitle(R.string.upnpservice_about_title);
        builder.setMessage(R.string.confirm_delete);
        builder.setCancelable(false);

        builder.setPositiveButton(getResources().getString(R.string.okay), new android.content.DialogInterface.OnClickListener() {
            @Override
            public void onClick(android.content.DialogInterface dialog, int which) {

                try {
                    // If this connection was never bound, unbindService throws; that is printed and
                    // ignored so the stop request and the flag reset still go ahead.
                    try { getActivity().unbindService(serviceConnection); } catch (Exception e) { e.printStackTrace(); }
                    // Cleared right away because unbindService does not trigger
                    // onServiceDisconnected.
                    upnpService = null;

                    android.content.Intent startIntent = new android.content.Intent(getActivity(), WireUpnpService.class);
                    // The stop request is sent as a start command carrying a STOP_SERVICE extra
                    // set to true.
                    startIntent.putExtra("STOP_SERVICE", true);
                    getActivity().startService(startIntent);

                    app.setActive(false);
                } catch (Exception e) { e.printStackTrace(); }
            }
        });

        builder.setNegativeButton(getResources().getString(R.string.cancel), null);

        builder.show();
    }

    /**
     * Bound by ConnectServiceTask with BIND_AUTO_CREATE. The binder is cast straight to
     * AndroidUpnpService, so the bound service has to return that type.
     */
    ServiceConnection serviceConnection = new ServiceConnection() {
        @Override
        public void onServiceConnected(ComponentName className, IBinder service) {

            upnpService = (AndroidUpnpService) service;

            upnpService.refreshSharedMedia();

            try {
                // A failure dismissing the dialog is printed and ignored, so the active flag is
                // still set.
                progressDialog.dismiss();
            } catch (Exception e) { e.printStackTrace(); }

            app.setActive(true);
        }

        @Override
        public void onServiceDisconnected(ComponentName className) {
            upnpService = null;
        }
    };

    @Override
    public void onDestroy() {
        // Unbinds only when a connection is held; errors from the unbind are printed and ignored.
        if (upnpService != null) {
            try { getActivity().unbindService(serviceConnection); } catch (Exception e) { e.printStackTrace(); }
            upnpService = null;
        }
        super.onDestroy();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, android.content.Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // The result code, not the request code, picks the branch: a save in the folder picker
        // refreshes the service, and a cancel does nothing.
        if (resultCode == DLNAFolderSelectorActivity.REQUESTCODE_SAVE) {
            connectService();
        } else if (resultCode == DLNAFolderSelectorActivity.REQUESTCODE_CANCEL) {

        }
    }
}
