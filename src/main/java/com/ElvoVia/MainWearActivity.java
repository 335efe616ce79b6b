/*
 * Entry screen that checks whether a phone paired with the watch advertises the remote's phone-app
 * capability. On resume it queries the capability once and also listens for changes until pause.
 * Either path stores the chosen phone node on WearApp, where the other activities read it, and
 * then calls verifyNodeAndUpdateUI. With a node, the screen shows the phone's name and a continue
 * button, and it jumps straight to ActivityWearRemote if a TV name was saved earlier. Without one,
 * it offers a button that opens the app's store page on an Android phone through a remote intent.
 */
package com.ElvoVia;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.ResultReceiver;
import android.support.v4.app.FragmentActivity;
import android.support.wear.ambient.AmbientModeSupport;
import android.support.wearable.phone.PhoneDeviceType;
import android.support.wearable.view.ConfirmationOverlay;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wearable.CapabilityClient;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.Node;
import com.google.android.gms.wearable.Wearable;
import com.google.android.wearable.intent.RemoteIntent;

import java.util.Set;

public class MainWearActivity extends FragmentActivity implements
        AmbientModeSupport.AmbientCallbackProvider,
        CapabilityClient.OnCapabilityChangedListener {

    private static final String TAG = "MainWearActivity";

    /**
     * Capability name the phone app must advertise for its node to be found.
     */
    private static final String CAPABILITY_PHONE_APP = "samsung_tv_remote_phone_app";
    /**
     * Store page opened on the phone by the install button.
     */
    private static final String ANDROID_MARKET_APP_URI = "market://details?id=com.ElvoVia";

    private static final String CHECKING_MESSAGE = "Checking for Mobile app...\n";
    private static final String MISSING_MESSAGE = "You are missing the required phone app, please click on the button below to install it on your phone.\n";
    private static final String INSTALLED_MESSAGE = "Mobile app installed on your %s!";

    private TextView mInformationTextView;
    private Button mRemoteOpenButton, remote_continue;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Log.d(TAG, "onCreate()");

        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        AmbientModeSupport.attach(this);

        mInformationTextView = (TextView) findViewById(R.id.information_text_view);
        mRemoteOpenButton = (Button) findViewById(R.id.remote_open_button);
        remote_continue = findViewById(R.id.remote_continue);
        mInformationTextView.setText(CHECKING_MESSAGE);
        mRemoteOpenButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                openAppInStoreOnPhone();
            }
        });

    }

    // Listeners begin in onResume and listeners should always be removed in onPause to avoid leaking
    // the Activity.
    @Override
    protected void onPause() {
        Log.d(TAG, "onPause()");

        super.onPause();
        // Pairs with the addListener call in onResume.
        Wearable.getCapabilityClient(this).removeListener(this, CAPABILITY_PHONE_APP);
    }

    @Override
    protected void onResume() {
        Log.d(TAG, "onResume()");

        super.onResume();
        // Added on each resume and removed on each pause, so capability changes are handled only
        // while the screen is in the foreground.
        Wearable.getCapabilityClient(this).addListener(this, CAPABILITY_PHONE_APP);

        checkIfPhoneHasApp();
    }

    // Stores the phone node that has the app and refreshes the UI.
    @Override
    public void onCapabilityChanged(CapabilityInfo capabilityInfo) {
        // Called when the set of nodes with the capability changes; an empty set stores null,
        // which switches the screen back to the install prompt.
        Log.d(TAG, "onCapabilityChanged(): " + capabilityInfo);

        ((WearApp) getApplication()).mAndroidPhoneNodeWithApp = pickBestNodeId(
                capabilityInfo.getNodes());

        verifyNodeAndUpdateUI();
    }

    // Requests the phone app capability and updates the UI with the result.
    private void checkIfPhoneHasApp() {
        Log.d(TAG, "checkIfPhoneHasApp()");

        // FILTER_ALL includes nodes that are not currently reachable, not only connected ones.
        Wearable.getCapabilityClient(this)
                .getCapability(
                        CAPABILITY_PHONE_APP, CapabilityClient.FILTER_ALL)
                .addOnCompleteListener(
                        new OnCompleteListener<CapabilityInfo>() {
                            @Override
                            public void onComplete(Task<CapabilityInfo> task) {

                                if (task.isSuccessful()) {
                                    Log.d(TAG, "Capability request succeeded.");
                                    CapabilityInfo capabilityInfo = task.getResult();
                                    ((WearApp) getApplication()).mAndroidPhoneNodeWithApp =
                                            pickBestNodeId(capabilityInfo.getNodes());
                                } else {
                                    // On failure the stored node is left unchanged, so the screen
                                    // reflects whatever node an earlier check found.
                                    Log.d(TAG, "Capability request failed to return any results.");
                                }

                                verifyNodeAndUpdateUI();
                            }
                        });

        // Set on every check, replacing the old listener with an equivalent one; the button only
        // becomes visible once a node is found.
        remote_continue.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(MainWearActivity.this,
                        CheckPhoneHasRemoteActivity.class));
            }
        });

    }

    /**
     * Reads the shared node from WearApp and switches the screen between the installed state and
     * the install prompt.
     */
    private void verifyNodeAndUpdateUI() {

        if (((WearApp) getApplication()).mAndroidPhoneNodeWithApp != null) {
            String installMessage =
                    String.format(
                            INSTALLED_MESSAGE,
                            ((WearApp) getApplication()).mAndroidPhoneNodeWithApp.getDisplayName());

            Log.d(TAG, installMessage);
            mInformationTextView.setText(installMessage);
            mRemoteOpenButton.setVisibility(View.GONE);
            remote_continue.setVisibility(View.VISIBLE);

            // A non-empty saved name means CheckPhoneHasRemoteActivity already confirmed a TV, so
            // the check screens are skipped and this activity finishes; the empty default, also
            // written by ActvityConfirmReset, keeps the user here.
            String lastConnectedDevice = getSharedPreferences(getPackageName(),
                    MODE_PRIVATE).getString(
                    GlobalConstans.SETTINGS_KEY_LAST_CONNECTED_DEVICE, "");

            if (!lastConnectedDevice.isEmpty()) {
                startActivity(new Intent(this, ActivityWearRemote.class));
                finish();
            }

        } else {
            Log.d(TAG, MISSING_MESSAGE);
            mInformationTextView.setText(MISSING_MESSAGE);
            mRemoteOpenButton.setVisibility(View.VISIBLE);
            remote_continue.setVisibility(View.GONE);
        }
    }


    /**
     * Opens the phone app's store page on the paired phone.
     */
    private void openAppInStoreOnPhone() {
        Log.d(TAG, "openAppInStoreOnPhone()");
        // Only an Android phone gets a remote intent; an unknown type is logged, and any other
        // type falls through with nothing done.
        switch (PhoneDeviceType.getPhoneDeviceType(getApplicationContext())) {
            // Paired to Android phone, use Remote Intents.
            case PhoneDeviceType.DEVICE_TYPE_ANDROID:
                Log.d(TAG, "\tDEVICE_TYPE_ANDROID");
                Intent intent = new Intent(Intent.ACTION_VIEW)
                        .addCategory(Intent.CATEGORY_BROWSABLE)
                        .setData(Uri.parse(ANDROID_MARKET_APP_URI));

                // The outcome of the remote launch is delivered to mResultReceiver.
                RemoteIntent.startRemoteActivity(
                        getApplicationContext(),
                        intent,
                        mResultReceiver);
                break;
            case PhoneDeviceType.DEVICE_TYPE_ERROR_UNKNOWN:
                Log.d(TAG, "\tDEVICE_TYPE_ERROR_UNKNOWN");
                break;
        }
    }

    // Shows a confirmation depending on whether the remote intent succeeded.
    private final ResultReceiver mResultReceiver =
            new ResultReceiver(new Handler()) {
                // Runs on the Handler created together with this field on the activity's main
                // thread, so the overlays can be shown directly; result codes other than OK and
                // FAILED throw IllegalStateException.
                @Override
                protected void onReceiveResult(int resultCode, Bundle resultData) {
                    switch (resultCode) {
                        case RemoteIntent.RESULT_OK:
                            new ConfirmationOverlay().showOn(MainWearActivity.this);
                            break;
                        case RemoteIntent.RESULT_FAILED:
                            new ConfirmationOverlay()
                                    .setType(ConfirmationOverlay.FAILURE_ANIMATION)
                                    .showOn(MainWearActivity.this);
                            break;
                        default:
                            throw new IllegalStateException("Unexpected result " + resultCode);
                    }
                }
            };

    // Picks the last node of the set, or null if it is empty.
    private Node pickBestNodeId(Set<Node> nodes) {
        Log.d(TAG, "pickBestNodeId(): " + nodes);

        Node bestNodeId = null;
        // Iteration order is that of the Set returned by the capability API, so with several nodes
        // this code does not fix which one ends up last; a single node is simply returned.
        for (Node node : nodes) {
            bestNodeId = node;
        }
        return bestNodeId;
    }

    @Override
    public AmbientModeSupport.AmbientCallback getAmbientCallback() {
        return new MyAmbientCallback();
    }

    /**
     * Only logs ambient transitions, like the callbacks in the other wear activities.
     */
    private class MyAmbientCallback  extends AmbientModeSupport.AmbientCallback {
        @Override
        public void onEnterAmbient(Bundle ambientDetails) {
            super.onEnterAmbient(ambientDetails);
            Log.d(TAG, "onEnterAmbient() " + ambientDetails);
        }

        @Override
        public void onExitAmbient() {
            super.onExitAmbient();
            Log.d(TAG, "onExitAmbient()");
        }
    }
}
