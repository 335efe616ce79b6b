/*
 * Runs the remote-control screen. It turns button presses and volume-wheel moves into commands for
 * the currently selected TV. After the layout is set, the volume view reports signed change values
 * to SetVolume. Each toolbar and media button shares one key listener that sends that button's
 * key. The current TV, the error dialog, the app session and the header setup all come from
 * BaseActivity. If there is no TV, or a send fails, the same send-key error message is shown.
 */
package com.ElvoVia.GUI;

import android.content.res.Configuration;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import com.ElvoVia.GUIComponent.OnButtonClickedEventListener;
import com.ElvoVia.GUIComponent.OnVolumeChangeListener;
import com.ElvoVia.GUIComponent.RCButton;
import com.ElvoVia.GUIComponent.VolumeImageView;
import com.ElvoVia.R;
import com.ElvoVia.SmartTVConnection.TVKeyEnum;

public class ElvoVia extends BaseActivity {

	private VolumeImageView volumeControl;

	/**
	 * One instance serves every button wired in initButtons, because each press passes the
	 * button's own key value. An error appears when there is no current TV or when
	 * sendKeyToCurrentTV returns false.
	 */
	OnButtonClickedEventListener keyHandler = new OnButtonClickedEventListener() {

		@Override
		public void OnButtonClickedEventListener(View sender,
				TVKeyEnum KeyValue) {

			// Tested first so that sendKeyToCurrentTV is never called on a null TV.
			if (getCurrentTV() == null) {
				showAppConnectionError(getResources().getString(
						R.string.app_error_sendkey));
				return;
			}

			if (!getCurrentTV().sendKeyToCurrentTV(KeyValue)) {
				showAppConnectionError(getResources().getString(
						R.string.app_error_sendkey));
			}
		}
	};

	/**
	 * Finds the volume view and forwards each change value it reports to SetVolume. It must run
	 * after setContentView, or the lookup finds nothing.
	 */
	private void InitRotationControl(DisplayMetrics dm) {
		volumeControl = (VolumeImageView) findViewById(R.id.imgVolumeBase);
		// CENTER draws the image at its own size in the middle of the view, with no scaling.
		volumeControl.setScaleType(ImageView.ScaleType.CENTER);

		volumeControl
				.setOnVolumeChangeListener(new OnVolumeChangeListener() {
					@Override
					public void OnVolumeChangeListener(View sender, int Value) {
						SetVolume(Value);
					}
				});
	}

	private void InitializeScreenVolume() {
		InitRotationControl(dm);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Every findViewById call below depends on this layout being set first.
		setContentView(R.layout.main);

		((RelativeLayout) findViewById(R.id.rootContainer)).getBackground()
				.setDither(true);

		InitializeScreenVolume();

		InitHeader();
		initButtons();

	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
	}

	private void vibrate() {

	}

	/**
	 * Only the sign of the value matters. For example, +3 sends one increaseVolume and -1 sends
	 * one decreaseVolume. A value of 0 sends nothing and shows no error.
	 */
	private void SetVolume(int value) {
		if (value > 0) {
			if (getCurrentTV() == null) {
				showAppConnectionError(getResources().getString(
						R.string.app_error_sendkey));
				return;
			} else {
				getCurrentTV().increaseVolume(app.getAuthSession());
			}
		}

		if (value < 0) {
			if (getCurrentTV() == null) {
				showAppConnectionError(getResources().getString(
						R.string.app_error_sendkey));
				return;
			} else {
				getCurrentTV().decreaseVolume(app.getAuthSession());
			}
		}

	}

	/**
	 * Looks up the five toolbar buttons and ten media buttons and gives each the shared
	 * keyHandler. A button whose listener is not set here never sends its key.
	 */
	private void initButtons() {
		// ToolBar
		RCButton btnToolBarInfo = (RCButton) findViewById(R.id.btnToolBarInfo);
		RCButton btnToolBarInternet = (RCButton) findViewById(R.id.btnToolBarInternet);
		RCButton btnToolBarMute = (RCButton) findViewById(R.id.btnToolBarMute);
		RCButton btnToolBarSource = (RCButton) findViewById(R.id.btnToolBarSource);
		RCButton btnToolBarTools = (RCButton) findViewById(R.id.btnToolBarTools);

		// Media
		RCButton btnMedia3D = (RCButton) findViewById(R.id.btnMedia3D);
		RCButton btnMediaA = (RCButton) findViewById(R.id.btnMediaA);
		RCButton btnMediaB = (RCButton) findViewById(R.id.btnMediaB);
		RCButton btnMediaC = (RCButton) findViewById(R.id.btnMediaC);
		RCButton btnMediaD = (RCButton) findViewById(R.id.btnMediaD);
		RCButton btnMediaExit = (RCButton) findViewById(R.id.btnMediaExit);
		RCButton btnMediaMTS = (RCButton) findViewById(R.id.btnMediaMTS);
		RCButton btnMediaRecord = (RCButton) findViewById(R.id.btnMediaRecord);
		RCButton btnMediaStop = (RCButton) findViewById(R.id.btnMediaStop);
		RCButton btnMediaSubt = (RCButton) findViewById(R.id.btnMediaSubt);

		// ToolBar
		btnToolBarInfo.setOnButtonClickedEventListener(keyHandler);
		btnToolBarInternet.setOnButtonClickedEventListener(keyHandler);
		btnToolBarMute.setOnButtonClickedEventListener(keyHandler);
		btnToolBarSource.setOnButtonClickedEventListener(keyHandler);
		btnToolBarTools.setOnButtonClickedEventListener(keyHandler);

		// Media
		btnMedia3D.setOnButtonClickedEventListener(keyHandler);
		btnMediaStop.setOnButtonClickedEventListener(keyHandler);
		btnMediaRecord.setOnButtonClickedEventListener(keyHandler);
		btnMediaSubt.setOnButtonClickedEventListener(keyHandler);
		btnMediaMTS.setOnButtonClickedEventListener(keyHandler);
		btnMediaA.setOnButtonClickedEventListener(keyHandler);
		btnMediaB.setOnButtonClickedEventListener(keyHandler);
		btnMediaExit.setOnButtonClickedEventListener(keyHandler);
		btnMediaC.setOnButtonClickedEventListener(keyHandler);
		btnMediaD.setOnButtonClickedEventListener(keyHandler);

	}

	/**
	 * Empty on this screen, so no find-TV dialog is shown from here.
	 */
	@Override
	public void CreateFindTVAlertDialog() {
	}

}
