/*
 * Asks the user to confirm forgetting the saved TV. Cancel only closes this screen. OK stores an
 * empty last-device name, which MainWearActivity treats as no saved device, then closes the task
 * and starts MainWearActivity fresh so the setup flow runs again.
 */
package com.ElvoVia;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;

public class ActvityConfirmReset extends FragmentActivity {


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_dialog_confirm);

        findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SharedPreferences.Editor editor = getSharedPreferences(getPackageName(),
                        MODE_PRIVATE).edit();
                editor.putString(GlobalConstans.SETTINGS_KEY_LAST_CONNECTED_DEVICE, "");
                editor.apply();
                // finishAffinity also closes the remote activity underneath, and the clear-task
                // and new-task flags start the entry screen with nothing behind it.
                finishAffinity();
                Intent intent = new Intent(getApplicationContext(), MainWearActivity.class);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);

            }
        });

    }
}
