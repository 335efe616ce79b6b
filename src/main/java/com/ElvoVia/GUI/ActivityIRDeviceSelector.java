/*
 * Shows a pager of IR device selection pages and signs into Firebase anonymously when started. The
 * first connected event it receives marks that device as active in the app registry, refreshes the
 * TV info, and replaces this screen with the main one. Later events are ignored.
 */
package com.ElvoVia.GUI;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.widget.Toast;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.auth.AuthResult;
import com.google.firebase.auth.FirebaseAuth;
import com.samsung.smartview.ui.discovery.DeviceDiscoveryActivity;

import unnamed.ConnectionEvent;
import unnamed.ConnectionListener;
import unnamed.DeviceManager;
import unnamed.IrDeviceSelectorPagerAdapter;
import unnamed.RemoteDevice2;

public class ActivityIRDeviceSelector extends FragmentActivity implements ConnectionListener

{
    private ViewPager viewPager;

    private IrDeviceSelectorPagerAdapter pagerAdapter;

    /**
     * Set on the first connected event so that any later events are ignored.
     */
    private boolean connected = false;

    protected DeviceManager irManager;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_ir_device_selector);

        viewPager = (ViewPager) findViewById(R.id.pager);
        pagerAdapter = new IrDeviceSelectorPagerAdapter(this,  getSupportFragmentManager());
        viewPager.setAdapter(pagerAdapter);
        // The options menu is rebuilt on each page change so it can reflect the selected page.
        viewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                invalidateOptionsMenu();
            }
        });

        // The app-wide registry, which is updated when a device connects.
        irManager = MyApp.getInstance().getRegistry();

    }


    @Override
    public void onStart() {
        super.onStart();

        // A failed sign-in is logged and shown as a toast, and any exception is printed; the
        // screen stays open either way.
        if (FirebaseAuth.getInstance() == null)
            return;
        try {

            FirebaseAuth.getInstance().signInAnonymously()
                    .addOnCompleteListener(this, new OnCompleteListener<AuthResult>() {
                        @Override
                        public void onComplete(Task<AuthResult> task) {
                            if (task.isSuccessful()) {
                                Log.d("FirebaseLogin", "signInAnonymously:success");
                            } else {
                                Log.w("FirebaseLogin", "signInAnonymously:failure", task.getException());
                                Toast.makeText(ActivityIRDeviceSelector.this, "Authentication failed.",
                                        Toast.LENGTH_SHORT).show();
                            }

                        }

                    });
        }
        catch(Exception prop) {
          prop.printStackTrace();
        }

    }


    @Override
    public void onConnectionEvent(RemoteDevice2 device, ConnectionEvent connectionEvent) {
        if (connected)
            return;

        if(connectionEvent == ConnectionEvent.ON_DEVICE_CONNECTED)
        {
            connected = true;

            DeviceDiscoveryActivity.handleUpdateWidget(device, this);

            // The device becomes active with focus cleared before the TV info is refreshed and the
            // main screen starts. Calling finish removes this selector from the back stack.
            irManager.setActiveDevice(device);
            irManager.setFocusedDevice(null);

            ((MyApp) getApplication()).refreshTvInfo();

            this.startActivity(new Intent(this, ActivityNewMain2017.class));
            this.finish();
        }

    }

}
