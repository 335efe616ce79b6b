/*
 * Setup guide with one button that opens device discovery, plus a one-time intro launch and a
 * repeating logo animation. If inflating the landscape layout throws an Error, onCreate falls back
 * to the intro or discovery and returns before touching any view. On the normal path the button
 * appears after 800 ms and the logo animation starts after 1000 ms on API 21 and later. The logo
 * loop reposts itself on logoHandler, which onDestroy clears to end it.
 */
package com.samsung.smartview.ui.guide;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.graphics.drawable.AnimatedVectorDrawableCompat;
import android.support.v7.widget.AppCompatImageView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import com.ElvoVia.GUI.ElvoViaIntro;
import com.samsung.multiscreen.msf20.activities.CompanionActivityNew;
import com.samsung.smartview.ui.discovery.DeviceDiscoveryActivity;

import unnamed.AppSettingKey;
import unnamed.AppSettings;
import unnamed.CompanionPreferences;
import unnamed.ConnectionListener;
import unnamed.ErrorReporter;
import unnamed.FontProvider;
import unnamed.LibraryLoader;
import unnamed.TransitionHelper;

public class GuideActivity extends CompanionActivityNew implements ConnectionListener
{
    /**
     * Runs once when the class is loaded, before any instance exists.
     */
    static
    {
        LibraryLoader.setEnabled(true);
    }

    protected View.OnClickListener clickListener;

    protected CompanionPreferences settings;

    private final Handler logoHandler = new Handler( Looper.getMainLooper() );

    private void openDeviceDiscovery()
    {
        Intent intent = new Intent( this, DeviceDiscoveryActivity.class );
        // EnableAutoShowRemote is passed as false, and the guide is not finished, so going back
        // from discovery returns here.
        intent.putExtra( "EnableAutoShowRemote", false );
        startActivity( intent );
        overridePendingTransition( R.anim.slide_in_from_right, R.anim.slide_out_to_left );
    }

    /**
     * Called on button click
     */
    protected void onButtonClick( View v )
    {
        switch ( v.getId() )
        {
            case R.id.setup_smart_remote:
                openDeviceDiscovery();
                break;
        }
    }

    private void openIntro()
    {
        try
        {
            // A failure to start the intro is printed and reported, and the guide stays open.
            startActivity( new Intent( this, ElvoViaIntro.class ) );
        }
        catch ( Exception e )
        {
            e.printStackTrace();
            ErrorReporter
                    .report(e);
        }
    }

    /**
     * Called when the activity is first created.
     */
    @Override
    public void onCreate( Bundle savedInstanceState )
    {
        super.onCreate( savedInstanceState );
        // Inflation can throw an Error here, and it is caught so the user is redirected instead of
        // the activity failing.
        try
        {
            setContentView( R.layout.guide_landscape );
        }
        catch ( Error e )
        {
            e.printStackTrace();
            // If the intro was never shown it is marked shown, and when FIRST_RUN is true or
            // absent discovery opens and this activity finishes; in every other case the intro
            // opens on top of this activity, which has no views.
            if ( AppSettings.getBooleanSetting( this, AppSettingKey.INTRO_HAS_BEEN_SHOW ) == false )
            {
                AppSettings.putBooleanSetting( this, AppSettingKey.INTRO_HAS_BEEN_SHOW, true );
                AppSettings
                        .putBooleanSetting( this, AppSettingKey.INTRO_HAS_BEEN_SHOW, true );
                if ( CompanionPreferences.getInstance( this ).getBoolean( "FIRST_RUN", true ) )
                {
                    startActivity( new Intent( this, DeviceDiscoveryActivity.class ) );
                    overridePendingTransition( R.anim.slide_in_from_right, R.anim.slide_out_to_left );
                    finish();
                    return;
                }
            }

            openIntro();
            // Returning here keeps the code below from looking up views that were never inflated.
            return;
        }

        // Clicks are routed through the protected onButtonClick, so only its switch decides what
        // each view does.
        clickListener = new View.OnClickListener()
        {
            @Override
            public void onClick( View v )
            {
                onButtonClick( v );
            }
        };

        findViewById( R.id.setup_smart_remote ).setOnClickListener( clickListener );

        ( (Button)findViewById( R.id.setup_smart_remote ) )
                .setTypeface( FontProvider.getRobotoLight() );

        settings = CompanionPreferences.getInstance( this );

        if ( AppSettings.getBooleanSetting( this, AppSettingKey.INTRO_HAS_BEEN_SHOW ) == false )
        {
            AppSettings.putBooleanSetting(this, AppSettingKey.INTRO_HAS_BEEN_SHOW, true);
            // FIRST_RUN defaults to true when absent, so a fresh install sees the intro; the
            // setting was marked just above, so later creations skip this block.
            if ( CompanionPreferences.getInstance( this ).getBoolean( "FIRST_RUN", true ) )
            {
                openIntro();
                overridePendingTransition( R.anim.slide_in_from_right, R.anim.slide_out_to_left );
            }
        }
        
        new Handler( Looper.getMainLooper() ).postDelayed( new Runnable()
        {
            @Override
            public void run()
            {
                Button button = (Button)findViewById( R.id.setup_smart_remote );
                ViewGroup layout = (ViewGroup)findViewById( R.id.guide_layout_root );
                // The layout transition runs only on API 21 and later, but the button becomes
                // visible on every version.
                if(Build.VERSION.SDK_INT >= 21)
                {
                    TransitionHelper.animateLayout(layout);
                }

                button.setVisibility( View.VISIBLE );
            }
        }, 800 );
        
        logoHandler.postDelayed( new Runnable()
        {
            @Override
            public void run()
            {
            	if(Build.VERSION.SDK_INT >= 21)
                {
            		startLogoAnimation();
                }
            }
        }, 1000 );
    }
    
    /**
     * Sets the animated vector on the logo and starts it, with each step guarded so that a failing
     * set still lets start run. It reposts itself after 7000 ms even when the view or drawable is
     * missing, so after the first run at 1000 ms it replays at 8000, 15000 and so on until
     * onDestroy clears logoHandler.
     */
    void startLogoAnimation()
    {
        final AppCompatImageView image = (AppCompatImageView)findViewById( R.id.guide_logo );
        if ( image != null )
        {
            AnimatedVectorDrawableCompat anim = AnimatedVectorDrawableCompat
                    .create( this, R.drawable.gut );
            if ( anim != null )
            {
                try
                {
                    image.setImageDrawable( anim );
                }
                catch ( Exception e )
                {
                    e.printStackTrace();
                    ErrorReporter
                            .report(e);
                }
                try
                {
                    anim.start();
                }
                catch ( Exception e )
                {
                    e.printStackTrace();
                    ErrorReporter
                            .report(e);
                }
            }
        }

        // replay the logo animation periodically
        logoHandler.postDelayed( new Runnable()
        {
            @Override
            public void run()
            {
                startLogoAnimation();
            }
        }, 7000 );
    }

    @Override
    public void onDestroy()
    {
        // Removes the pending replay; without this the logo loop would keep reposting after the
        // activity is gone.
        logoHandler.removeCallbacksAndMessages( null );
        super.onDestroy();
    }
}
