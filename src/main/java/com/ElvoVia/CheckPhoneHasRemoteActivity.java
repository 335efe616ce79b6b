/*
 * Confirms that the paired phone is connected to a TV before the remote opens. On each resume it
 * sends a GetDeviceName message to the phone node stored on WearApp; the answer comes back as a
 * local broadcast with the TV-name action, handled by the receiver registered in onCreate. An
 * ERROR answer shows a retry button that sends the request again. Any other answer is shown as the
 * TV name, saved in shared preferences, and enables the button that opens ActivityWearRemote. The
 * receiver stays registered from onCreate until onDestroy, so answers are handled even while the
 * activity is paused.
 */
package com.ElvoVia;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v4.content.LocalBroadcastManager;
import android.support.wear.ambient.AmbientModeSupport;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.wearable.Wearable;

import java.nio.charset.StandardCharsets;

public class CheckPhoneHasRemoteActivity extends FragmentActivity implements
        AmbientModeSupport.AmbientCallbackProvider{

    private static final String CHECKING_MESSAGE = "Checking if the app has a TV Remote connected...\n";
    private static final String FAILED_TO_CONNECT_MESSAGE = "Your phone is not connected to any TVs! Please add a TV on your phone.";
    /**
     * Formatted with the TV name from the broadcast; for a name of Living Room it reads You are
     * now connected to Living Room.
     */
    private static final String CONNECTED_MESSAGE = "You are now connected to %s.";

    private static final String TAG = "CheckPhoneActivity";

    private TextView txt_checking_status;
    private Button btn_complete, btn_retry;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_check_phone_has_remote);

        txt_checking_status = findViewById(R.id.txt_checking_status);

        AmbientModeSupport.attach(this);
        txt_checking_status.setText(CHECKING_MESSAGE);

        // Registered here and removed in onDestroy, one pair for each activity instance.
        LocalBroadcastManager.getInstance(this).registerReceiver(receiver,
                new IntentFilter(GlobalConstans.INTENT_FILTER_TV_NAME));

        btn_complete = findViewById(R.id.btn_complete);
        btn_retry = findViewById(R.id.btn_retry);

        btn_retry.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Resends the request; the answer again arrives through receiver.
                checkIfPhoneHasRemote();
            }
        });

        btn_complete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The remote starts on top of this screen, which stays in the back stack.
                startActivity(new Intent(CheckPhoneHasRemoteActivity.this,
                        ActivityWearRemote.class));
            }
        });
    }


    @Override
    public AmbientModeSupport.AmbientCallback getAmbientCallback() {
        return new MyAmbientCallback();
    }

    private class MyAmbientCallback  extends AmbientModeSupport.AmbientCallback {
        @Override 
        public void onEnterAmbient(Bundle ambientDetails) {
            super.onEnterAmbient(ambientDetails);
            Log.d("CheckPhone", "onEnterAmbient() " + ambientDetails);
        } 
        
        @Override 
        public void onExitAmbient() { 
            super.onExitAmbient();
            Log.d("CheckPhone", "onExitAmbient()");
        } 
    }

    @Override 
    protected void onPause() { 
        Log.d(TAG, "onPause()");
        super.onPause(); 
    }

    @Override
    protected void onResume() { 
        Log.d(TAG, "onResume()");

        super.onResume();

        // Runs after every resume, so returning to this screen asks the phone for its TV name
        // again.
        checkIfPhoneHasRemote();
    }

    // Asks the phone for the name of the TV it is connected to.
    private void checkIfPhoneHasRemote() {


        // Uses the phone node that MainWearActivity found and stored on WearApp. Only the send
        // itself is tracked here: success and failure are logged, and the reply arrives through
        // receiver.
        Task<Integer> sendMessageTask =
                Wearable.getMessageClient(this)
                        .sendMessage(
                                ((WearApp)getApplication()).mAndroidPhoneNodeWithApp.getId(), GlobalConstans.SAMSUNG_REMOTE_MESSAGE_PATH, "GetDeviceName".getBytes(StandardCharsets.UTF_8));
        sendMessageTask.addOnSuccessListener(new OnSuccessListener<Integer>() {
            @Override
            public void onSuccess(Integer integer) {
                Log.i(TAG, "GetDeviceName message sent: " + integer.toString());
            }
        });
        sendMessageTask.addOnFailureListener(new OnFailureListener() {
            @Override
            public void onFailure(@NonNull Exception exception) {
                Log.e(TAG, "Cannot send message.");
                exception.printStackTrace();
            }
        });

    }


    public BroadcastReceiver receiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {

            String value = null;
            if (intent != null) {
                value = intent.getStringExtra(GlobalConstans.INTENT_FILTER_TV_NAME_KEY);

                // The phone answers with either the literal ERROR or a TV name; ERROR hides the
                // continue button and offers retry instead.
                if (value.equals("ERROR")) {
                    txt_checking_status.setText(FAILED_TO_CONNECT_MESSAGE);
                    btn_complete.setVisibility(View.GONE);
                    btn_retry.setVisibility(View.VISIBLE);
                } else {
                    txt_checking_status.setText(String.format(CONNECTED_MESSAGE, value));
                    btn_complete.setVisibility(View.VISIBLE);
                    btn_retry.setVisibility(View.GONE);

                    // Saving the name lets MainWearActivity skip straight to the remote on later
                    // launches; ActvityConfirmReset clears it again.
                    SharedPreferences.Editor editor = getSharedPreferences(getPackageName(),
                            MODE_PRIVATE).edit();
                    editor.putString(GlobalConstans.SETTINGS_KEY_LAST_CONNECTED_DEVICE, value);
                    editor.apply();
                }
            }
        }
    };

    @Override
    protected void onDestroy() {
        LocalBroadcastManager.getInstance(this).unregisterReceiver(receiver);
        super.onDestroy();
    }


}
