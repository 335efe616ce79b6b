/*
 * Media remote screen. Every toolbar, centre and media button shares one keyHandler, which sends
 * the TVKeyEnum the button passes to it. The arrow container sends the four direction keys and
 * vibrates when the setting allows. With smart back navigation on, a first back press sends the TV
 * a return key, and a second press within 1.5 seconds closes the activity. Each key path first
 * checks getCurrentTV() and shows a connection error when no TV is set.
 */
package com.ElvoVia.GUI;

import android.content.Context;
import android.os.Bundle;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.View;
import android.widget.Toast;

import com.ElvoVia.GUIComponent.CenterArrowImageContainerView;
import com.ElvoVia.GUIComponent.OnButtonClickedEventListener;
import com.ElvoVia.GUIComponent.OnCenterImageTouchListener;
import com.ElvoVia.GUIComponent.RCButton;
import com.ElvoVia.R;
import com.ElvoVia.SmartTVConnection.TVKeyEnum;
import com.ElvoVia.Utils.SettingKeyEnum;
import com.ElvoVia.Utils.SettingUtils;

public class MediaPad extends BaseActivity
{
	/**
	 * Holds the SystemClock.elapsedRealtime() value in ms of the last back press that sent a
	 * return key; 0 means none yet.
	 */
	private long lastPressedBackButton = 0;
	private CenterArrowImageContainerView centerControlContainer;
	
    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.media);

	    //initialize overrided UI header. 
	    InitHeader();
		//initiazlie all buttons in this view
		initButtonEvents();
		//reset the double back press tracking
		lastPressedBackButton = 0;
		//center arrow image container setting
		centerControlContainer = (CenterArrowImageContainerView)this.findViewById(R.id.centerControlContainer);
		// Each direction is checked on its own, and the result of the send is not checked here,
		// unlike keyHandler. The vibration runs once a TV exists, whatever the direction value.
		centerControlContainer.setOnCenterImageTouchListener(new OnCenterImageTouchListener()
		{
			@Override
			public void OnCenterImageTouchListener(View V, int direction)
			{
				if(getCurrentTV() == null)
				{
					showAppConnectionError(getResources().getString(R.string.app_error_sendkey));
					return;
				}
				if(direction == CenterArrowImageContainerView.DIRECTION_DOWN)
					getCurrentTV().sendKeyToCurrentTV(TVKeyEnum.KEY_DOWN);
				if(direction == CenterArrowImageContainerView.DIRECTION_UP)
					getCurrentTV().sendKeyToCurrentTV(TVKeyEnum.KEY_UP);
				if(direction == CenterArrowImageContainerView.DIRECTION_LEFT)
					getCurrentTV().sendKeyToCurrentTV(TVKeyEnum.KEY_LEFT);
				if(direction == CenterArrowImageContainerView.DIRECTION_RIGHT)
					getCurrentTV().sendKeyToCurrentTV(TVKeyEnum.KEY_RIGHT);
				
				vibrate();
			}
		});

    }
    
	/**
	 * Every button gets the same keyHandler; the key sent comes from the TVKeyEnum the RCButton
	 * passes to it, not from this method.
	 */
	private void initButtonEvents()
	{
		//initial all buttons
		RCButton btnToolBarInfo = (RCButton)findViewById(R.id.btnToolBarInfo);
		RCButton btnToolBarInternet = (RCButton)findViewById(R.id.btnToolBarInternet);
		RCButton btnToolBarMute = (RCButton)findViewById(R.id.btnToolBarMute);
		RCButton btnToolBarSource = (RCButton)findViewById(R.id.btnToolBarSource);
		RCButton btnToolBarTools = (RCButton)findViewById(R.id.btnToolBarTools);
		
		RCButton btnCenterCHDown = (RCButton)findViewById(R.id.btnCenterCHDown);
		RCButton btnCenterCHUp = (RCButton)findViewById(R.id.btnCenterCHUp);
		RCButton btnCenterVolDown = (RCButton)findViewById(R.id.btnCenterVolDown);
		RCButton btnCenterVolUp = (RCButton)findViewById(R.id.btnCenterVolUp);
		RCButton btnCenterDown = (RCButton)findViewById(R.id.btnCenterDown);
		RCButton btnCenterUp = (RCButton)findViewById(R.id.btnCenterUP);
		RCButton btnCenterLeft = (RCButton)findViewById(R.id.btnCenterLeft);
		RCButton btnCenterRight = (RCButton)findViewById(R.id.btnCenterRight);
		RCButton btnCenterOK = (RCButton)findViewById(R.id.btnCenterOK);
		RCButton btnCenterMenu = (RCButton)findViewById(R.id.btnCenterMenu);
		RCButton btnCenterReturn = (RCButton)findViewById(R.id.btnCenterReturn);
		
		RCButton btn3D = (RCButton)findViewById(R.id.btnMedia3D);
		RCButton btnA = (RCButton)findViewById(R.id.btnMediaA);
		RCButton btnB = (RCButton)findViewById(R.id.btnMediaB);
		RCButton btnC = (RCButton)findViewById(R.id.btnMediaC);
		RCButton btnD = (RCButton)findViewById(R.id.btnMediaD);
		RCButton btnExit = (RCButton)findViewById(R.id.btnMediaExit);
		RCButton btnFastBack = (RCButton)findViewById(R.id.btnMediaFastBack);
		RCButton btnFastFF = (RCButton)findViewById(R.id.btnMediaFastFF);
		RCButton btnMedia = (RCButton)findViewById(R.id.btnMediaMedia);
		RCButton btnMTS = (RCButton)findViewById(R.id.btnMediaMTS);
		RCButton btnPause = (RCButton)findViewById(R.id.btnMediaPause);
		RCButton btnPlay = (RCButton)findViewById(R.id.btnMediaPlay);
		RCButton btnRecord = (RCButton)findViewById(R.id.btnMediaRecord);
		RCButton btnStop = (RCButton)findViewById(R.id.btnMediaStop);
		RCButton btnSubt = (RCButton)findViewById(R.id.btnMediaSubt);

		//associate all buttons
		btnToolBarInfo.setOnButtonClickedEventListener(keyHandler);
		// keyHandler is a field initializer, so it is already set when onCreate calls this method,
		// even though it is declared at the end of the class.
		btnToolBarInternet.setOnButtonClickedEventListener(keyHandler);
		btnToolBarMute.setOnButtonClickedEventListener(keyHandler);
		btnToolBarSource.setOnButtonClickedEventListener(keyHandler);
		btnToolBarTools.setOnButtonClickedEventListener(keyHandler);
		
		btnCenterCHDown.setOnButtonClickedEventListener(keyHandler);
		btnCenterCHUp.setOnButtonClickedEventListener(keyHandler);
		btnCenterVolDown.setOnButtonClickedEventListener(keyHandler);
		btnCenterVolUp.setOnButtonClickedEventListener(keyHandler);
		btnCenterDown.setOnButtonClickedEventListener(keyHandler);
		btnCenterUp.setOnButtonClickedEventListener(keyHandler);
		btnCenterLeft.setOnButtonClickedEventListener(keyHandler);
		btnCenterRight.setOnButtonClickedEventListener(keyHandler);
		btnCenterOK.setOnButtonClickedEventListener(keyHandler);
		btnCenterMenu.setOnButtonClickedEventListener(keyHandler);
		btnCenterReturn.setOnButtonClickedEventListener(keyHandler);
		
		btn3D.setOnButtonClickedEventListener(keyHandler);
		btnA.setOnButtonClickedEventListener(keyHandler);
		btnB.setOnButtonClickedEventListener(keyHandler);
		btnC.setOnButtonClickedEventListener(keyHandler);
		btnD.setOnButtonClickedEventListener(keyHandler);
		btnExit.setOnButtonClickedEventListener(keyHandler);
		btnFastBack.setOnButtonClickedEventListener(keyHandler);
		btnFastFF.setOnButtonClickedEventListener(keyHandler);
		btnMedia.setOnButtonClickedEventListener(keyHandler);
		btnMTS.setOnButtonClickedEventListener(keyHandler);
		btnPause.setOnButtonClickedEventListener(keyHandler);
		btnPlay.setOnButtonClickedEventListener(keyHandler);
		btnRecord.setOnButtonClickedEventListener(keyHandler);
		btnStop.setOnButtonClickedEventListener(keyHandler);
		btnSubt.setOnButtonClickedEventListener(keyHandler);
	}
	
	private void vibrate()
	{
		// Vibrates for 50 ms, and only when the vibrator setting is on.
		if(SettingUtils.isVibratorEnabled(this))
		{ 
			Vibrator vt = (Vibrator)getSystemService(Context.VIBRATOR_SERVICE);
			vt.vibrate(50);
		}
	}
	
	@Override
	public void onBackPressed()
	{
		if(SettingUtils.GetSettingBoolValue(this, SettingKeyEnum.SmartBackNavigation))
		{
			// Example: a press at 10000 ms followed by one at 11200 gives 1200 ≤ 1500, so the
			// activity finishes. A second press at 12000 gives 2000, so it sends return again and
			// restarts the window at 12000. The initial 0 lets the first press finish only within
			// 1.5 s of boot.
			if((SystemClock.elapsedRealtime() - lastPressedBackButton) <= 1500)
			{
				finish();
			}
			else
			{
				//here only send command if Smart Return Navigation is TURN ON 
				if(getCurrentTV() != null)
					getCurrentTV().sendKeyToCurrentTV(TVKeyEnum.KEY_RETURN);

				// The toast and the new timestamp follow every press outside the window, even when
				// no TV is set and no key was sent.
				Toast.makeText(this, getResources().getString(R.string.app_smartbacknavi_message), Toast.LENGTH_SHORT).show();
				lastPressedBackButton = SystemClock.elapsedRealtime();
			}
		}
		else
			super.onBackPressed();
	}
	
	/**
	 * Override the common method currently, do nothing since it's not used in this activity
	 */
	@Override
	public void CreateFindTVAlertDialog() {
	}

	/**
	 * Sends the key the button reports. A missing TV and a failed send both show the same
	 * connection error.
	 */
	OnButtonClickedEventListener keyHandler = new OnButtonClickedEventListener() 
	{
		@Override
		public void OnButtonClickedEventListener(View V, TVKeyEnum key) 
		{
			if(getCurrentTV() == null)
				showAppConnectionError(getResources().getString(R.string.app_error_sendkey));
			else
			{
				if(!getCurrentTV().sendKeyToCurrentTV(key)) showAppConnectionError(getResources().getString(R.string.app_error_sendkey));
			}
		}
	};
}
