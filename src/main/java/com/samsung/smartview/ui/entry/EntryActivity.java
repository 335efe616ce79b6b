/*
 * Splash screen that waits one second and then sends the user to a promo screen, the setup guide
 * or the main screen. The choice depends on the launching intent and on the last connection stored
 * in CompanionPreferences. onCreate reads the stored values into fields, reveals the logo after
 * 125 ms and posts checkPromoAndRoute on its own handler after 1000 ms. Each route starts the next
 * activity and finishes this one, and onDestroy clears that handler so a pending route does not
 * fire.
 */
package com.samsung.smartview.ui.entry;

import android.content.Intent;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;

import com.ElvoVia.GUI.ActivityNewMain2017;
import com.ElvoVia.GUI.InitScreen;
import com.ElvoVia.GUIComponent.TextView400;
import com.samsung.multiscreen.msf20.activities.CompanionActivityNew;
import com.samsung.smartview.ui.guide.GuideActivity;

import unnamed.CompanionPreferences;
import unnamed.ConnectionListener;
import unnamed.TransitionHelper;

public class EntryActivity extends CompanionActivityNew implements ConnectionListener
{
    private static final String TAG = "EntryActivity";
    private Handler handler;
    private Runnable guideRunnable;
    private Runnable finishRunnable;

    private CompanionPreferences settings;
    private String ipAddress;
    private String macAddress;
    private boolean pending = false;
    private String modelYear;

    /**
     * OnCreate Called when the activity is first created.
     */
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );

        setContentView( R.layout.entry );

        handler = new Handler();
        guideRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                openGuide();
            }
        };

        finishRunnable = new Runnable()
        {
            @Override
            public void run()
            {
                finish();
            }
        };

        settings = CompanionPreferences
                .getInstance( this );
        // These three fields are read once here and alone decide the route; ipAddress receives the
        // stored last-connected UDN and macAddress the stored last-connected IP.
        ipAddress = settings
                .getLastConnectedUdn();
        macAddress = settings
                .getLastConnectedIp();
        modelYear = settings
                .getLastConnectedYear();

        // The logo appears at 125 ms, well before routing at 1000 ms, so the layout animation
        // plays while the splash is still on screen.
        new Handler( Looper.getMainLooper() ).postDelayed( new Runnable()
        {
            @Override
            public void run()
            {
                ViewGroup layout = (ViewGroup)findViewById( R.id.layout_root );
                TextView400 logo = (TextView400)findViewById( R.id.logo );
                TransitionHelper.animateLayout(layout);
                logo.setVisibility( View.VISIBLE );
            }
        }, 125 );

        handler.postDelayed( new Runnable()
        {
            @Override
            public void run()
            {
                checkPromoAndRoute();
            }
        }, 1000 );
    }

    @Override
    public void onActivityResult( int requestCode, int resultCode, Intent data )
    {
        super.onActivityResult( requestCode, resultCode, data );

        // For request code 100, an OK result opens the main screen and any other result, including
        // a cancel, opens the guide.
        if ( requestCode == 100 )
        {
            if ( resultCode != RESULT_OK )
            {
                openGuide();
            }
            else
            {
                openMain();
            }
        }
    }

    final void checkPromoAndRoute()
    {
        // The promo extra takes priority over the stored connection, and InitScreen is opened with
        // FacebookPromo set to true regardless of what was last connected.
        if ( getIntent() != null & getIntent().hasExtra( "FacebookPromo" ) )
        {
            //open the fb promo activity
            Intent launchIntent = new Intent( this, InitScreen.class );
            launchIntent.putExtra( "FacebookPromo", true );
            startActivity( launchIntent );
            finish();
            overridePendingTransition( R.anim.slide_in_from_right, R.anim.slide_out_to_left );
        }
        else if ( modelYear == null )
        {
            // With no stored model year the guide opens after a zero delay; it is still posted, so
            // onDestroy can cancel it.
            postGuide( 0 );
        }
        else if ( !modelYear.equals( "9999" ) && !modelYear.equals( "8888" ) )
        {
            // Model years other than 8888 and 9999, the same values TVINFO.isIR tests, need both
            // stored values; for example year "2016" with a UDN but no IP goes to the guide, while
            // "9999" opens the main screen even with both missing.
            if ( ipAddress == null )
            {
                postGuide( 0 );
            }
            else if ( macAddress == null )
            {
                postGuide( 0 );
            }
            else
            {
                openMain();
            }
        }
        else
        {
            openMain();
        }
    }

    @Override
    public void onBackPressed()
    {
        // onBackPressed already runs on the UI thread, so runOnUiThread calls finish immediately,
        // before the default back handling.
        this.runOnUiThread( finishRunnable );
        super.onBackPressed();
    }

    @Override
    public void onConfigurationChanged( Configuration newConfig )
    {
        super.onConfigurationChanged( newConfig );
    }

    @Override
    public void onDestroy()
    {
        // Drops pending routing and guide launches so they cannot start after this activity is destroyed.
        handler.removeCallbacksAndMessages( null );
        super.onDestroy();
    }

    final void openGuide()
    {
        Intent intent = new Intent( this, GuideActivity.class );
        startActivity( intent );
        overridePendingTransition( R.anim.slide_in_from_right, R.anim.slide_out_to_left );
        finish();
    }

    private void postGuide( long delay )
    {
        // The guide is launched through handler rather than directly, so a launch still queued
        // when the activity is destroyed is dropped.
        handler.postDelayed( guideRunnable, delay );
    }

    protected void openMain()
    {
        startActivity( new Intent( this, ActivityNewMain2017.class ) );
        finish();
        overridePendingTransition( R.anim.slide_in_from_right, R.anim.slide_out_to_left );
    }
}
