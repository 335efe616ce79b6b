package com.ElvoVia.GUI;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.widget.TextView;

import com.ElvoVia.R;

/**
 * Opened by "Can't find your TV?" on the TV list: tells how the phone finds TVs.
 */
public class ConnectionTroubleShooterActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TextView text = new TextView(this);
        int padding = (int) (16 * getResources().getDisplayMetrics().density);
        text.setPadding(padding, padding, padding, padding);
        text.setText(R.string.troubleshooter_text);
        setContentView(text);
    }
}
