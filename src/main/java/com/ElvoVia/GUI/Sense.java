/*
 * Shows an image and watches the accelerometer, reporting tilts and shakes as toast messages.
 * Readings are handled at most once every 100 ms. A rounded X value beyond plus or minus 10 gives
 * a right or left message, and a fast change in the summed axes gives a shake message. The
 * listener is registered in onCreate and onResume and removed in onPause.
 */
package com.ElvoVia.GUI;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.util.Log;
import android.widget.Toast;

import com.ElvoVia.GUIComponent.HeaderRelativeLayout;
import com.ElvoVia.GUIComponent.SenseImage;
import com.ElvoVia.R;

public class Sense extends BaseActivity implements SensorEventListener {

    @Override
    public void CreateFindTVAlertDialog() {
        //Do nothing
        return;
    }

    /**
     * Starts at -1 so the first reading always passes the 100 ms check.
     */
    private long lastUpdate = -1;
    private float x, y, z;
    private float last_x, last_y, last_z;
    /**
     * Compared with the scaled rate of change computed in onSensorChanged.
     */
    private static final int SHAKE_THRESHOLD = 800;
    private SensorManager sensorMgr;
    private SenseImage senseImage;

    /**
     * Rounds to Rpl decimal places: Round(10.00004f, 4) scales to 100000.4, rounds to 100000 and
     * returns 10.0, which fails the greater-than-10 check.
     */
    public static float Round(float Rval, int Rpl) {
        float p = (float) Math.pow(10, Rpl);
        Rval = Rval * p;
        float tmp = Math.round(Rval);
        return (float) tmp / p;
    }

    /**
     * Powers off the current TV using the app's session, then refreshes the header with the TV's
     * name and availability.
     */
    @Override
    public void PowerOff() {
        getCurrentTV().powerOff(app.getAuthSession());
        HeaderRelativeLayout appHeaderView = (HeaderRelativeLayout) findViewById(R.id.applicationHeaderContainer);
        appHeaderView.setVariables(getCurrentTV().getTVName(), dm, getCurrentTV().isAvailable());
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sense);

        sensorMgr = (SensorManager) getSystemService(SENSOR_SERVICE);

        // registerListener returns false when the device has no accelerometer.
        boolean accelSupported = sensorMgr.registerListener(this, sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);

        if (!accelSupported) {
            // no accelerometer on this device
            sensorMgr.unregisterListener(this,
                    sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER));
        }
        senseImage = (SenseImage) findViewById(R.id.senseImage);
        senseImage.rotateRight();
        InitHeader();
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        Sensor mySensor = event.sensor;

        if (mySensor.getType() == Sensor.TYPE_ACCELEROMETER) {
            long curTime = System.currentTimeMillis();

            // A reading that arrives less than 100 ms after the last handled one is skipped.
            if ((curTime - lastUpdate) > 100) {
                long diffTime = (curTime - lastUpdate);
                lastUpdate = curTime;

                x = event.values[0];
                y = event.values[1];
                z = event.values[2];

                if (Round(x, 4) > 10d) {
                    Log.d("sensor", "X Right axis: " + x);
                    Toast.makeText(this, "Right shake detected", Toast.LENGTH_SHORT).show();
                } else if (Round(x, 4) < -10d) {
                    Log.d("sensor", "X Left axis: " + x);
                    Toast.makeText(this, "Left shake detected", Toast.LENGTH_SHORT).show();
                }

                // The change in x+y+z per millisecond, times 10000. A change of 10 over 100 ms
                // gives 1000, above the threshold, while a change of 3 over 100 ms gives 300.
                float speed = Math.abs(x + y + z - last_x - last_y - last_z) / diffTime * 10000;

                if (speed > SHAKE_THRESHOLD) {
                    Toast.makeText(this, "shake detected w/ speed: " + speed, Toast.LENGTH_SHORT).show();
                }
                // Stored only for handled readings, so the next difference spans the same interval
                // as diffTime.
                last_x = x;
                last_y = y;
                last_z = z;
            }
        }


    }

    @Override
    public void onResume() {
        super.onResume();
        if (sensorMgr != null) {
            sensorMgr.registerListener(this, sensorMgr.getDefaultSensor(Sensor.TYPE_ACCELEROMETER), SensorManager.SENSOR_DELAY_GAME);
        }
    }

    @Override
    public void onPause() {
        if (sensorMgr != null) {
            // Removes this listener from all sensors while paused; onResume registers it again.
            sensorMgr.unregisterListener(this);
        }

        super.onPause();
    }
}
