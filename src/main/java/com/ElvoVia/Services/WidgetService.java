/*
 * Runs once per widget button press, started by the PendingIntents that WidgetProvider builds.
 * Each start releases any earlier IR setup, builds a new one, and rebuilds a TVINFO from the saved
 * last connected device. The model year then picks the KeyHandler: 8888 or 9999 use CycleRemote
 * over IR, years below 4 use RemoteKeyboard, years below 7 use SmartViewRemote with a longer
 * delay, and later years use SamsungRemote. The pressed button's id is mapped through REMOTE_KEYS,
 * logged to analytics, and sent by a KeySendTask after the delay.
 */
package com.ElvoVia.Services;

import android.app.Service;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;
import android.util.SparseIntArray;

import com.ElvoVia.R;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.samsung.smartview.ui.discovery.DeviceDiscoveryActivity;
import com.sec.android.app.qwertyremocon.rccore.TVINFO;

import unnamed.CompanionPreferences;
import unnamed.CycleRemote;
import unnamed.ErrorReporter;
import unnamed.IrRemoteData;
import unnamed.IrWrapper;
import unnamed.KeyCodeMapper;
import unnamed.KeyAction;
import unnamed.KeyHandler;
import unnamed.PatternAdapter;
import unnamed.PatternSet;
import unnamed.RemoteConfig;
import unnamed.RemoteKeyboard;
import unnamed.SamsungRemote;
import unnamed.SmartViewRemote;

public class WidgetService extends Service {
	/**
	 * The IR objects are rebuilt on each start and released at the next start and in onDestroy.
	 */
	private RemoteConfig irController;
	private PatternAdapter irSender;
	KeyHandler commandSender;
	/**
	 * Reset to 100 ms on each start and raised to 500 ms for model years 4 to 6.
	 */
	private int delayMillis = 100;

	/**
	 * The widgets' buttons stand for these keys of the main remote, whose ids the key maps know.
	 * The power button takes ButtonTvOnOff, or ButtonPower for model years below 4, whose link
	 * knows power only under that id.
	 */
	private static final SparseIntArray REMOTE_KEYS = new SparseIntArray();

	static {
		REMOTE_KEYS.put(R.id.key_power2, R.id.ButtonTvOnOff);
		REMOTE_KEYS.put(R.id.key_messages2, R.id.ButtonSource);
		REMOTE_KEYS.put(R.id.key_menu2, R.id.ButtonWebinos);
		REMOTE_KEYS.put(R.id.key_guide2, R.id.ButtonEpg);
		REMOTE_KEYS.put(R.id.key_ok2, R.id.ButtonOk);
		REMOTE_KEYS.put(R.id.key_back2, R.id.ButtonReturn);
		REMOTE_KEYS.put(R.id.key_home2, R.id.ButtonMedia);
		REMOTE_KEYS.put(R.id.widget_btn_vol_up, R.id.ButtonVolumeUp);
		REMOTE_KEYS.put(R.id.widget_btn_vol_mute, R.id.ButtonMute);
		REMOTE_KEYS.put(R.id.widget_btn_ch_up, R.id.ButtonChannelUp);
		REMOTE_KEYS.put(R.id.widget_btn_ch_down, R.id.ButtonChannelDown);
		REMOTE_KEYS.put(R.id.widget_dpad_up, R.id.ButtonUp);
		REMOTE_KEYS.put(R.id.widget_dpad_down, R.id.ButtonDown);
		REMOTE_KEYS.put(R.id.widget_enter, R.id.ButtonOk);
	}
	@Override
	public IBinder onBind(Intent arg0) {
		// The service is only started, never bound.
		return null;
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId) {
		super.onStartCommand(intent, flags, startId);
		Log.i("WidgetService", "onStartCommand");
		// The previous setup is released before being replaced.
		if (irController != null) {
			irController.release();
		}
		delayMillis = 100;
		IrWrapper remoteConProp = new IrWrapper("IR");
		irController = new RemoteConfig(this, remoteConProp);
		// The loaded pattern set is applied to the controller, and irSender is built from the same
		// IR properties and pattern set.
		PatternSet cc = irController.loadPatternSet();
		irController.applyPatternSet(cc);
		irSender = new PatternAdapter(remoteConProp, cc);
		irController.resume();


		// getTvInfo always returns a new object, so this branch runs on every start; each call
		// reads the preferences again.
		if (getTvInfo() != null) {
			int modelYear = getTvInfo().m_nModelYear;

			// 8888 is also the year getTvInfo falls back to when none is saved, so a missing year
			// takes this IR path.
			if(modelYear == 8888 || modelYear == 9999 ){
				// The keys come from the saved IR remote of the last device; with none, nothing is sent.
				IrRemoteData remote = IrRemoteData.findByMac(CompanionPreferences.getInstance(this).getIrRemotes(), getTvInfo().m_P2PMAC);
				// With no saved IR remote for the device's P2P MAC, an empty IrRemoteData builds
				// the map.
				KeyCodeMapper.buildCommandMap(remote != null ? remote : new IrRemoteData());
				commandSender = new CycleRemote(irController, irSender);
			}else if (modelYear < 4) {
				commandSender = new RemoteKeyboard(null);
			} else if (modelYear < 7) {

				// Years 4 to 6 wait 500 ms before sending instead of 100 ms.
				delayMillis = 500;
				try {
					// A previous SmartViewRemote is disconnected before it is replaced; an
					// exception in either step is printed and reported.
					if (commandSender instanceof SmartViewRemote) {
						((SmartViewRemote) commandSender).disconnect();
					}
					commandSender = new SmartViewRemote(null);
				} catch (Exception e) {
					e.printStackTrace();
					ErrorReporter.logException(e);
				}
				
			} else {
				// A previous SamsungRemote is disconnected before a new one is built for the saved
				// TV.
				if (commandSender instanceof SamsungRemote) {
					((SamsungRemote) commandSender).disconnect();
				}
				commandSender = new SamsungRemote(getTvInfo());
			}

			if (intent != null) {
				int command = intent.getIntExtra("ACTION", -1);
				// Ids missing from REMOTE_KEYS pass through unchanged; for example, -1 for a
				// missing ACTION stays -1.
				int remoteKey = REMOTE_KEYS.get(command, command);
				// For example, the widget power button on a year 3 TV maps first to ButtonTvOnOff
				// and then to ButtonPower.
				if (remoteKey == R.id.ButtonTvOnOff && modelYear < 4) {
					remoteKey = R.id.ButtonPower;
				}

				String key = "";

				try {
					// The key name serves only as the analytics item id; a failed lookup prints
					// its error and leaves the name empty.
					if(getTvInfo().m_nModelYear < 4){
						key = KeyCodeMapper.getRemoconCode(remoteKey).toString();
					} else {
						key = KeyCodeMapper.getKey(remoteKey).toString();
					}
				} catch (Exception e){
					e.printStackTrace();
				}

				// Firebase Log
				Bundle params = new Bundle();
				// The event is logged before the command check, so a start with no ACTION extra is
				// logged too.
				params.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "WidgetRC");
				params.putString(FirebaseAnalytics.Param.ITEM_ID, key);
				FirebaseAnalytics.getInstance(this).logEvent(FirebaseAnalytics.Event.SELECT_CONTENT, params);


				// -1 is the default for a missing ACTION extra; nothing is sent in that case.
				if (command == -1) {
					Log.i("WidgetService", "No command to send " + intent);
					return START_NOT_STICKY;
				}

				// KeySendTask reads commandSender when it runs, so if a later start replaces the
				// sender within the delay, the key goes through the new one.
				new Handler().postDelayed(new KeySendTask(this, remoteKey), delayMillis);

				// Power also calls the discovery activity's static sendWOLPocket helper, except
				// for the 8888 and 9999 years.
				if(command == R.id.key_power2 && modelYear != 8888 && modelYear != 9999){
					DeviceDiscoveryActivity.sendWOLPocket(getApplicationContext());
				}
			}
		}

		return START_NOT_STICKY;
	}

	@Override
	public void onDestroy() {
		// Both network senders are disconnected on destroy.
		if (commandSender != null && commandSender instanceof SamsungRemote) {
			((SamsungRemote) commandSender).disconnect();
		} else if (commandSender instanceof SmartViewRemote) {
			((SmartViewRemote) commandSender).disconnect();
		}
		irController.release();
	}
	
	/**
	 * Builds a fresh TVINFO from the saved last connected device on every call; a null, empty or
	 * "null" year becomes 8888, and any other non-numeric year makes parseInt throw
	 * NumberFormatException.
	 */
	protected TVINFO getTvInfo() {
		TVINFO info = new TVINFO();

		String year = CompanionPreferences.getInstance(this).getLastConnectedYear();

		if(year == null)
			year = "8888";

		if(year.equals("")){
			year = "8888";
		}

		if(year.equals("null")){
			year = "8888";
		}
		
		info.m_nModelYear = Integer.parseInt(year);
		info.m_szModelName = CompanionPreferences.getInstance(this)
				.getLastConnectedModel();
		info.m_szName = CompanionPreferences.getInstance(this)
				.getLastConnectedName();
		info.m_P2PMAC = CompanionPreferences.getInstance(this).getLastP2pMac();
		info.m_szIP = CompanionPreferences.getInstance(this)
				.getLastConnectedIp();
		// The MAC field holds the saved UDN.
		info.m_szMAC = CompanionPreferences.getInstance(this).getLastConnectedUdn();
		

		return info;
	}

	/**
	 * Sends the widget's key through the service's current sender once the delay is over.
	 */
	static class KeySendTask implements Runnable {

		/**
		 * The remote key id after the REMOTE_KEYS mapping and the power adjustment.
		 */
		final int command;
		final WidgetService service;

		KeySendTask(WidgetService service, int command){
			this.service = service;
			this.command = command;
		}

		@Override
		public void run() {
			// No key is sent while no sender has been built.
			if (service.commandSender != null) {
				service.commandSender.sendKey(command, KeyAction.Click.toString());
			}
		}
	}
}
