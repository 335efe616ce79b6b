/*
 * Lists the TVs found on the network, starts discovery, and turns the user's choice into a
 * connection. Once connected, it moves to the remote screen, or to the IR device selector for the
 * two special model years. Discovery starts from onCreate through
 * checkConnectivityAndStartDiscovery or from the refresh button. Discovery and connection
 * callbacks come back through onDiscoveryUpdate and onConnectionEvent. Events that must touch
 * dialogs are packed into Bundles under an "ACTION" key and posted to a main-looper Handler, which
 * shows the PIN dialog, the connecting spinner or an error snackbar. The list is rebuilt on the UI
 * thread from deviceManager on each update, with an IR entry appended when one can be built.
 */
package com.samsung.smartview.ui.discovery;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.FragmentTransaction;
import android.app.ProgressDialog;
import android.bluetooth.BluetoothAdapter;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.design.widget.CoordinatorLayout;
import android.support.design.widget.Snackbar;
import android.support.graphics.drawable.AnimatedVectorDrawableCompat;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.AppCompatImageView;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.ElvoVia.GUI.ActivityIRDeviceSelector;
import com.ElvoVia.GUI.ActivityNewMain2017;
import com.ElvoVia.GUI.BaseActivity;
import com.ElvoVia.GUI.ConnectionTroubleShooterActivity;
import com.ElvoVia.GUI.MyApp;
import com.google.firebase.analytics.FirebaseAnalytics;
import com.samsung.multiscreen.msf20.activities.CompanionActivityNew;
import com.samsung.smartview.ui.guide.GuideActivity;
import com.sec.android.app.qwertyremocon.rccore.TVINFO;
import com.sec.android.app.qwertyremocon.rccore.TvRemoconApi;

import java.util.HashSet;
import java.util.Locale;
import java.util.Set;

import unnamed.AppListManager;
import unnamed.AppSettingKey;
import unnamed.AppSettings;
import unnamed.BleTvScanner;
import unnamed.CompanionPreferences;
import unnamed.ConnectionEvent;
import unnamed.ConnectionListener;
import unnamed.DeviceListAdapter2;
import unnamed.DeviceUtils;
import unnamed.DiscoveryEvent;
import unnamed.DiscoveryManager;
import unnamed.ErrorReporter;
import unnamed.FeedbackSender;
import unnamed.IrTransmitter;
import unnamed.MenuItemListener;
import unnamed.PinPairingDialog;
import unnamed.PopupMenuHelper;
import unnamed.PowerState;
import unnamed.RemoteConnector;
import unnamed.RemoteControlManager2;
import unnamed.RemoteDevice2;
import unnamed.WifiSettingsOpener;

/**
 * Registers itself as the listener with the discovery manager and passes itself to the connection
 * helper, so their callbacks arrive in onDiscoveryUpdate and onConnectionEvent here.
 */
public class DeviceDiscoveryActivity extends CompanionActivityNew implements ConnectionListener {

	static final String TAG = DeviceDiscoveryActivity.class.getSimpleName();

	public CoordinatorLayout coordinatorLayout;

	private TextView infoText;

	private ListView deviceList;

	private RelativeLayout emptyView;

	private Button wolButton;

	private TextView versionText;

	private Button helpButton;

	private ImageView refreshButton;

	private ImageView menuButton;

	private boolean started;

	private Set intentFilterActions;

	DiscoveryManager discoveryManager;

	RemoteControlManager2 pairingHelper;

	RemoteConnector connectionHelper;

	DeviceListAdapter2 deviceAdapter;

	Resources resources;


	/**
	 * Bound to the main looper, so work posted from background connection callbacks runs on the UI
	 * thread. Each message carries a Bundle in obj whose "ACTION" string picks what to do.
	 */
	private Handler messageHandler;
	/**
	 * Created lazily on the first "display_connecting_progress" message and reused after that.
	 * Elsewhere it is only hidden; onDestroy is where it gets dismissed.
	 */
	ProgressDialog progressDialog = null;
	private View.OnClickListener clickListener;
	/**
	 * One shared listener that dispatches on the clicked view's id. onCreate copies it into
	 * clickListener before any view is wired.
	 */
	View.OnClickListener onClickHandler = new View.OnClickListener() {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
				case R.id.back_button :
					// When the screen was opened to change TV, finishing returns to the caller.
					// Otherwise the user goes to the guide screen.
					if (isChangeTvRequest()) {
						finish();
					} else {
						openGuideActivity();
					}
					break;
				case R.id.menu_button :
					final PopupMenuHelper popupMenu = new PopupMenuHelper(DeviceDiscoveryActivity.this, view);
					popupMenu.getMenuInflater().inflate(R.menu.device_discovery2, popupMenu.getMenu());
					popupMenu.show();
					// Popup items go through onOptionsItemSelected, so the popup and the options
					// menu share one handler.
					popupMenu.setOnMenuItemClickListener(new MenuItemListener() {
						@Override
						public boolean onMenuItemClick(MenuItem menuItem) {
							return onOptionsItemSelected(menuItem);
						}
					});
					break;
				case R.id.refresh_button :
					startDiscovery2(true);
					// Catches Error rather than Exception, so linkage errors thrown by the native
					// call, such as UnsatisfiedLinkError, are reported instead of ending the
					// process.
					try {
						TvRemoconApi.RefreshDiscovery();
					} catch (Error e) {
						e.printStackTrace();
						ErrorReporter.report(e);
					}
					break;
				case R.id.help_button :
					showErrorReportDialog();
					break;
				// The power and IR buttons do the same thing: sendIrSignal sends the IR power code
				// and then a wake packet.
				case R.id.power_button :
					sendIrSignal();
					break;
				case R.id.ir_button :
					sendIrSignal();
					break;
				case R.id.wifi_settings_button :
				case R.id.wifi_settings_button2 :
					WifiSettingsOpener.openWifiSettings(DeviceDiscoveryActivity.this);
					break;
			}
		}
	};
	private String language;
	/**
	 * Keeps the connectivity advice dialog in onBackPressed to at most one showing per activity
	 * instance.
	 */
	private Boolean connectivityWarningShown = false;
	/**
	 * When true, a successful connection jumps straight to the remote screen. It defaults from the
	 * "EnableAutoShowRemote" extra and is set back to true whenever the user taps a TV.
	 */
	boolean autoShowRemote = true;

	/**
	 * Taken from the "CHANGE_TV_REQUEST" extra. When true, back presses just close this screen
	 * instead of opening the guide.
	 */
	private boolean changeTvRequest = false;

	public boolean isChangeTvRequest() {
		return changeTvRequest;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// Each known ACTION has its own if-block, and several could match only if the strings were
		// equal. A missing or unknown ACTION does nothing, and a null obj returns early.
		messageHandler = new Handler(Looper.getMainLooper()) {

			@Override
			public void handleMessage(Message inputMessage) {
				Log.i("DeviceDiscoveryActivity", "Handler Message Recieived");

				Bundle data = (Bundle) inputMessage.obj;
				if (data == null) {
					Log.i("DeviceDiscoveryActivity", "Handler Message: No content.");
					return;
				}

				String command = data.getString("ACTION");
				
				if (command != null && command.equals("display_pin_selection")) {
					Log.i("DeviceDiscoveryActivity", "Handler Message: Display PIN Screen.");
					showPinPairingScreen();
				}
				if (command != null && command.equals("hide_progressbar")) {
					Log.i("DeviceDiscoveryActivity", "Handler Message: Hide Progressbar. ");
					if (progressDialog != null) {
						// Hiding is guarded because the dialog's window may already be going away.
						// The exception is only logged.
						try {
							progressDialog.hide();
						} catch (Exception e) {
							e.printStackTrace();
							Log.i(TAG, "This should happen. No worries. ");
						}
					}
				}
				if (command != null && command.equals("display_connecting_progress")) {
					Log.i("DeviceDiscoveryActivity", "Handler Message: Display Progress Bar.");
					// The first request builds a spinner naming the last connected model. Later
					// requests re-show the same dialog. isFinishing keeps it from appearing on a
					// closing activity.
					if (progressDialog == null) {
						progressDialog = new ProgressDialog(DeviceDiscoveryActivity.this);
						progressDialog.setMessage(String.format(
								getString(R.string.connecting_message),
								DeviceUtils.normalizeTvName(CompanionPreferences.getInstance(
										DeviceDiscoveryActivity.this)
										.getLastConnectedModel())));
						progressDialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
						if (!isFinishing())
							progressDialog.show();
					} else if (!progressDialog.isShowing() && !isFinishing()) {
						progressDialog.show();
					}
				}
				
				if (command != null && command.equals("display_toast")) {
					Log.i("DeviceDiscoveryActivity", "Handler Message: Display Toast");
					// The connection attempt has ended, so the spinner is hidden before the
					// snackbar appears.
					if (progressDialog != null) {
						progressDialog.hide();
					}

					// TOAST_MSG is a string resource id given straight to Snackbar. TV is
					// "model/deviceId" text put into the feedback email, and it can be absent when
					// building it threw.
					final int msgText = data.getInt("TOAST_MSG");
					final String tvName = data.getString("TV");

					Snackbar.make(coordinatorLayout, msgText, Snackbar.LENGTH_LONG)
							.setAction(R.string.send_report, new View.OnClickListener() {
								@Override
								public void onClick(View v) {
									FeedbackSender.sendFeedbackEmail(DeviceDiscoveryActivity.this,
											getString(R.string.send_feedback_report_subject), tvName);
								}
							}).show();
				}
				
				
			}
		};
		autoShowRemote = getIntent().getBooleanExtra("EnableAutoShowRemote", true);
		setContentView(R.layout.activity_device_discovery);
		// This must run before initViews, which attaches clickListener to the power button.
		// Otherwise that button would get a null listener.
		clickListener = onClickHandler;
		language = Locale.getDefault().getLanguage();
		intentFilterActions = new HashSet<>();
		intentFilterActions.add("android.net.conn.CONNECTIVITY_CHANGE");
		initViews();
		setClickListeners();
		language = Locale.getDefault().getLanguage();
		if (getIntent() != null) {
			changeTvRequest = getIntent().getBooleanExtra("CHANGE_TV_REQUEST", false);
		}
		// These helpers are built from deviceManager, inherited from the superclass, so they share
		// its device state.
		connectionHelper = RemoteConnector.getInstance(deviceManager);
		resources = getResources();
		edenDataManager = AppListManager.getInstance(deviceManager);
		pairingHelper = RemoteControlManager2.createInstance(this);
		// Discovery starts before the adapter exists. postDeviceUpdate calls made from other
		// threads queue behind onCreate on the main looper, so they run after the adapter is set.
		checkConnectivityAndStartDiscovery();
		deviceAdapter = new DeviceListAdapter2(this, deviceManager.getDevices());
		deviceList.setAdapter(deviceAdapter);
		deviceList.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// A null row shows a generic toast and stops.
				final RemoteDevice2 item = (RemoteDevice2) deviceAdapter.getItem(position);
				if (item == null) {
					Log.d("DeviceDiscoveryActivity", "NULL DEVICE Selected!!");
					Toast.makeText(DeviceDiscoveryActivity.this, "Something went wrong", Toast.LENGTH_SHORT).show();
					return;
				}
				// A device that is powering down is ignored without any message.
				if (item.getState() != PowerState.POWERING_DOWN) {
					autoShowRemote = true;
					try {
						Bundle bundle = new Bundle();
						bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "DeviceDiscoveryUI.NG.SELECT_TV");
						bundle.putString(FirebaseAnalytics.Param.ITEM_ID, item.getModelName());
						FirebaseAnalytics.getInstance(DeviceDiscoveryActivity.this).logEvent("select_content", bundle);
					} catch (Exception e) {
						e.printStackTrace();
						ErrorReporter.report(e);
					}
					// An unsupported model gets a blocking dialog and no connection attempt. Its
					// Yes button only closes the dialog.
					if (item.getModelName() != null && MyApp.isUnsupportedModel(item.getModelName())) {
						AlertDialog.Builder builder = new AlertDialog.Builder(DeviceDiscoveryActivity.this);
						builder.setMessage(R.string.unsupported_tv_message);
						builder.setCancelable(false);
						builder.setPositiveButton(getResources().getString(R.string.yes), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
							}
						});
						builder.show();
						return;
					}
					runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// The model year comes from the raw TVINFO behind the device's
							// RemoteControlManager2 service. It is -1 when any link in that chain
							// is null, so a device without raw info takes the network connect
							// path.
							int modelYear;
							if (item != null && item.findServiceByClass(RemoteControlManager2.class) != null
									&& item.findServiceByClass(RemoteControlManager2.class).getDevice() != null
									&& item.findServiceByClass(RemoteControlManager2.class).getDevice().getRaw() != null) {
								modelYear = ((TVINFO) item.findServiceByClass(RemoteControlManager2.class).getDevice().getRaw()).m_nModelYear;
							} else {
								modelYear = -1;
							}
							// For model years 8888 and 9999, the handler reports
							// ON_DEVICE_CONNECTED itself, and onConnectionEvent then routes to the
							// IR selector.
							if (modelYear != 8888 && modelYear != 9999) {
								if (connectionHelper != null && item != null) {
									connectionHelper.connect(item, DeviceDiscoveryActivity.this);
								}
							} else {
								// IR-only devices skip the network connection.
								onConnectionEvent(item, ConnectionEvent.ON_DEVICE_CONNECTED);
							}
						}
					});
				}
			}
		});
		// Fills the list once with the devices already known, before any discovery callback
		// arrives.
		postDeviceUpdate();
		Bundle launchBundle = new Bundle();
		launchBundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "LaunchedActivity");
		launchBundle.putString(FirebaseAnalytics.Param.ITEM_ID, "DeviceDiscoveryActivity");
		FirebaseAnalytics.getInstance(this).logEvent("select_content", launchBundle);
		// Starts the search animation after a one-second delay. It runs only on API 21 and up, and
		// is skipped if the view or drawable is missing.
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {

			@Override
			public void run() {
				if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
					AppCompatImageView animationView = (AppCompatImageView) findViewById(R.id.searching_animation);
					if (animationView != null) {
						AnimatedVectorDrawableCompat drawable = AnimatedVectorDrawableCompat.create(DeviceDiscoveryActivity.this,
								R.drawable.searching_animation);
						if (drawable != null) {
							animationView.setImageDrawable(drawable);
							drawable.start();
						}
					}
				}
			}
		}, 1000L);
	}

	@Override
	public void onStart() {
		super.onStart();
		started = true;
		BaseActivity.checkPermissions(this);
	}

	@Override
	public boolean onOptionsItemSelected(final MenuItem item) {
		int id = item.getItemId();
		// Logs an analytics event with "lastModel/lastName", then opens the feedback email with an
		// empty TV field.
		if (id == R.id.menu_send_log) {

			Bundle bundle = new Bundle();
			bundle.putString(FirebaseAnalytics.Param.CONTENT, CompanionPreferences.getInstance(this).getLastConnectedModel()
					+ "/" + CompanionPreferences.getInstance(this).getLastConnectedName());
			bundle.putString(FirebaseAnalytics.Param.CONTENT_TYPE, "DeviceDiscoveryActivity.NG.SEND_ERROR");
			FirebaseAnalytics.getInstance(this).logEvent("select_content", bundle);

			FeedbackSender.sendFeedbackEmail(DeviceDiscoveryActivity.this,
					"Error Report [Samsung TV Remote]", "");
			return true;
		}

		if (id == R.id.menu_refresh) {
			// Returning true marks the item handled, so the superclass never sees it.
			return true;
		}

		return super.onOptionsItemSelected(item);
	}

	/**
	 * The initViews method is used for caching the list of UI components used.
	 */
	private void initViews() {
		helpButton = (Button) findViewById(R.id.wifi_settings_button);
		refreshButton = (ImageView) findViewById(R.id.refresh_button);
		emptyView = (RelativeLayout) findViewById(R.id.custom_view);

		wolButton = (Button) findViewById(R.id.power_button);
		wolButton.setVisibility(View.VISIBLE);
		// clickListener must already be set here; onCreate assigns it before calling initViews.
		wolButton.setOnClickListener(clickListener);

		coordinatorLayout = (CoordinatorLayout) findViewById(R.id.snackbar);

		infoText = (TextView) findViewById(R.id.info_text);
		versionText = (TextView) findViewById(R.id.machine_version_text);

		menuButton = (ImageView) findViewById(R.id.menu_button);

		// Must come after versionText is looked up, because updateModelText writes into it.
		updateModelText();

		deviceList = (ListView) findViewById(R.id.device_list2);

		findViewById(R.id.cannot_find_btn).setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivity(new Intent(DeviceDiscoveryActivity.this, ConnectionTroubleShooterActivity.class));
			}
		});
	}

	/**
	 * The setClickListeners method is used to add clickListener to various UI components.
	 */
	private void setClickListeners() {
		menuButton.setOnClickListener(clickListener);
		helpButton.setOnClickListener(clickListener);
		refreshButton.setOnClickListener(clickListener);
	}

	/**
	 * The updateModelText method is used for displaying the connected WiFi SSID in
	 * the header section.
	 */
	private void updateModelText() {
		versionText.setText(DeviceUtils.getWifiSsid());
	}

	/**
	 * Yes opens the feedback email with an empty TV field. Cancel just closes the dialog.
	 */
	final void showErrorReportDialog() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);
		builder.setMessage(R.string.report_error_wifi_dialog_text);
		builder.setNegativeButton(R.string.cancel, null);
		builder.setPositiveButton(R.string.yes, new DialogInterface.OnClickListener() {
			@Override
			public void onClick(DialogInterface dialog, int id) {
				FeedbackSender.sendFeedbackEmail(DeviceDiscoveryActivity.this,
						getString(R.string.send_feedback_report_subject), "");
			}
		});
		builder.show();
	}


	@Override
	public void onSaveInstanceState(Bundle outState) {
		started = false;
		super.onSaveInstanceState(outState);
	}

	@Override
	public void onDiscoveryUpdate(DiscoveryEvent event, RemoteDevice2 device) {
		// Every discovery event rebuilds the whole list, whatever the event type or device.
		postDeviceUpdate();
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
			}
		});

	}

	private void postDeviceUpdate() {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				updateDeviceList();
			}
		});
	}

	/**
	 * Must run on the UI thread because it changes adapter contents. The list is cleared and
	 * refilled in full each time. Only the network device count drives the empty view. With 0
	 * network devices and an IR TVINFO available, the empty view shows and the list holds one IR
	 * row.
	 */
	final void updateDeviceList() {
		deviceAdapter.clear();

		if (deviceManager.getDevices().size() > 0) {
			emptyView.setVisibility(View.GONE);
		} else {
			emptyView.setVisibility(View.VISIBLE);
		}

		deviceAdapter.addAll(deviceManager.getDevices());

		// When createIRDATVInfo returns null, no IR row is added.
		TVINFO tviinfo2015 = createIRDATVInfo(this);
		if (tviinfo2015 != null) {
			deviceAdapter.add(RemoteControlManager2.createInstance(this).createDevice(tviinfo2015));
		}
		deviceAdapter.notifyDataSetChanged();
	}

	@Override
	public void onBackPressed() {
		Log.i("DeviceDiscoveryActivity", "onBackPressed");
		if (!isChangeTvRequest()) {
			// when the user taps on the back button, we take the user back to the guide page.
			openGuideActivity();
		}

		// IS_DEVICE_CONNECTED is persisted and set true on the first pass, so this block runs at
		// most once across launches unless something resets the flag.
		if (!AppSettings.getBooleanSetting(this, AppSettingKey.IS_DEVICE_CONNECTED)) {
			AppSettings.putBooleanSetting(this, AppSettingKey.IS_DEVICE_CONNECTED, true);

			String lastConnectedIp = CompanionPreferences.getInstance(this).getLastConnectedIp();
			// A null or empty last IP both count as never having connected, and only then does the
			// advice dialog appear.
			boolean isEmpty1 = lastConnectedIp == null;
			boolean isEmpty2 = (lastConnectedIp != null && lastConnectedIp.equals(""));

			if ((isEmpty1 || isEmpty2) && !connectivityWarningShown) {
				AlertDialog.Builder builder = new AlertDialog.Builder(this);
				builder.setMessage("If you experience connectivity issues, please use the Send Logs from the menu to help us making the app compatible with your TV or to apply the fix.");
				builder.setPositiveButton(getResources().getString(R.string.yes), null);
				builder.show();
				connectivityWarningShown = true;
			}

		}

		super.onBackPressed();
	}

	public void openGuideActivity() {
		Intent intent = new Intent(DeviceDiscoveryActivity.this, GuideActivity.class);
		startActivity(intent);
		finish();
		// The slide animation is applied after finish, so it plays as this screen leaves.
		overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_right);
	}

	public void sendIrSignal() {

		// A failed IR send only shows a snackbar. The wake packet below is still sent.
		try {
			new IrTransmitter().sendPowerCode(this);
		} catch (Exception e) {
			e.printStackTrace();
			Snackbar.make(coordinatorLayout, "Cannot send IR signal!", Snackbar.LENGTH_SHORT).show();
		}

		// send WOL
		sendWOLPocket(this);

	}

	@Override
	public void onDestroy() {
		Log.i("DeviceDiscoveryActivity", "onDestroy");
		// The spinner is dismissed here because the other paths only hide it, which would keep its
		// window attached to a destroyed activity.
		if (progressDialog != null) {
			progressDialog.dismiss();
		}
		super.onDestroy();
	}

	/**
	 * Posts to the UI thread because onConnectionEvent may run on a background thread and call
	 * this.
	 */
	private void setEmptyViewVisibility(final int visibility) {
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				emptyView.setVisibility(visibility);
			}
		});
	}

	@Override
	public void onResume() {
		Log.i("DeviceDiscoveryActivity", "onResume");
		super.onResume();
	}

	@Override
	public void onPause() {
		Log.i("DeviceDiscoveryActivity", "onPause");
		super.onPause();
	}


	@Override
	public void onConnectionEvent(RemoteDevice2 device, ConnectionEvent event) {

		Log.d(TAG, "onConnectionEvent : " + event.toString());


		if (Looper.myLooper() == Looper.getMainLooper()) {
			Log.d(TAG, "onConnectionEvent from MAIN thread");
		} else {
			Log.d(TAG, "onConnectionEvent from BG thread");
		}

		switch (event) {
			case ON_DISCOVERY_STARTED:

				// no need to do anything here.

				break;

			case ON_CHANNEL_CONNECTED:
				// Checks the active device held by deviceManager, not the device passed with this
				// event.
				checkIfTVIsEdenCompatible(deviceManager.getActiveDevice(),false);
				break;
			case ON_NO_DEVICES_FOUND:
				setEmptyViewVisibility(View.VISIBLE);
				break;
			// The model year is recomputed exactly as in the list click. 8888 and 9999 go to the
			// IR selector. Any other year marks the app connected and makes this device active.
			case ON_DEVICE_CONNECTED :
				int modelYear = -1;
				if ((device != null && null != device.findServiceByClass(RemoteControlManager2.class))
						&& (device != null && device.findServiceByClass(RemoteControlManager2.class).getDevice() != null)
						&& ( device != null && device.findServiceByClass(RemoteControlManager2.class).getDevice().getRaw() != null)) {
							modelYear = ((TVINFO) (device.findServiceByClass(RemoteControlManager2.class).getDevice().getRaw())).m_nModelYear;
				}
				if (modelYear == 8888 || modelYear == 9999) {
					clearListeners();
					startActivity(new Intent(this, ActivityIRDeviceSelector.class));
					finish();
				} else {
					handleUpdateWidget(device, this);
					AppSettings.putBooleanSetting(this, AppSettingKey.IS_DEVICE_CONNECTED, true);
					setEmptyViewVisibility(View.GONE);
					// The device is made active before the next screen starts, so that screen
					// finds it. The focused device is cleared because pairing is over.
					deviceManager.setActiveDevice(device);
					deviceManager.setFocusedDevice(null);
					((MyApp) getApplication()).refreshTvInfo();
					// In both exits, listeners are cleared before finishing so no further
					// callbacks reach this closing screen.
					if (autoShowRemote == false) {
						// do nothing. The user wants to stay in the tv list.
					} else {
						clearListeners();
						Intent intent = new Intent(this, ActivityNewMain2017.class);
						startActivity(intent);
						finish();
					}
				}
				break;
			case ON_DEVICE_CONNECTING : {
				// Resets the BLE wake flag so a later attempt can send it again, then asks the
				// handler to show the spinner.
				setEmptyViewVisibility(View.GONE);
				BleTvScanner.getInstance(this).resetWowSent();
				Message msg = messageHandler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putString("ACTION", "display_connecting_progress");
				msg.obj = bundle;
				messageHandler.sendMessage(msg);
			}
				break;

			case ON_PAIRING_INCORRECT_PIN :
				// Cancels the failed attempt and hands the device back to its manager to start
				// over. Errors from the cancel are only printed, and the PIN dialog is asked for
				// again.
				if ((device != null &&  device.findComponentByClass(RemoteControlManager2.class) != null)) {
					try {
						((RemoteControlManager2) device.findComponentByClass(RemoteControlManager2.class)).cancelConnection();
					} catch (Exception e) {
						e.printStackTrace();
					}

					// if the object still exists somehow, show the pin code screen again.
					if ((device != null && device.findComponentByClass(RemoteControlManager2.class) != null)) {
						RemoteControlManager2 remoteManager = (RemoteControlManager2) device.findComponentByClass(RemoteControlManager2.class);
						remoteManager.handleDevice(device);

						Message msg = messageHandler.obtainMessage();
						Bundle bundle = new Bundle();
						bundle.putString("ACTION", "display_pin_selection");
						msg.obj = bundle;
						messageHandler.sendMessage(msg);
					}

				}
				break;

			case ON_PAIRING_REQUIRED :
				// Only posts the request. showPinPairingScreen reads the focused device, not this
				// event's device.
				Message msg = messageHandler.obtainMessage();
				Bundle bundle = new Bundle();
				bundle.putString("ACTION", "display_pin_selection");
				msg.obj = bundle;
				messageHandler.sendMessage(msg);
				break;

			case ON_PAIRING_OTHER_DEVICE :
				// Warns the user, then cancels the attempt and hands the device back to its
				// manager.
				Snackbar.make(coordinatorLayout, R.string.unauthorized_host, Snackbar.LENGTH_SHORT)
						.show();
				if ((device != null &&  device.findComponentByClass(RemoteControlManager2.class) != null)) {
					((RemoteControlManager2) device.findComponentByClass(RemoteControlManager2.class)).cancelConnection();
					((RemoteControlManager2) device.findComponentByClass(RemoteControlManager2.class)).handleDevice(device);
				}
				break;
			case ON_CONNECT_FAIL_DENY :
				// Resets the wake flag before reporting. No separate hide message is sent, because
				// display_toast already hides the spinner.
				BleTvScanner.getInstance(this).resetWowSent();
				Message msg1 = messageHandler.obtainMessage();
				Bundle bundle1 = new Bundle();
				bundle1.putString("ACTION", "display_toast");
				
				try {
					// If device is null, the exception is caught and TV stays unset, so the
					// snackbar's report action sends a null TV field.
					bundle1.putString("TV", device.getModelName() + "/" +device.getDeviceId());
				} catch (Exception e) {
					e.printStackTrace();
				}
				
				bundle1.putInt("TOAST_MSG", R.string.action_general_error_message);
				msg1.obj = bundle1;
				messageHandler.sendMessage(msg1);

				break;
			case ON_CONNECT_FAIL :
				Message msg2 = messageHandler.obtainMessage();
				Bundle data1 = new Bundle();
				data1.putString("ACTION", "display_toast");
				data1.putInt("TOAST_MSG", R.string.action_general_error_message);

				try {
					data1.putString("TV", device.getModelName() + "/" +device.getDeviceId());
				} catch (Exception e) {
					e.printStackTrace();
				}

				msg2.obj = data1;
				messageHandler.sendMessage(msg2);
				
				// Messages run in the order sent, so the snackbar is queued first and the hide
				// request after it.
				Message msg3 = messageHandler.obtainMessage();
				Bundle hideprogress = new Bundle();
				hideprogress.putString("ACTION", "hide_progressbar");
				msg3.obj = hideprogress;
				messageHandler.sendMessage(msg3);

				break;
			case ON_PAIRING_CANCELLED :
				// Posts only the error snackbar, which also hides any spinner.
				Message msg4 = messageHandler.obtainMessage();
				Bundle data2 = new Bundle();
				data2.putString("ACTION", "display_toast");
				data2.putInt("TOAST_MSG", R.string.action_general_error_message);

				try {
					data2.putString("TV", device.getModelName() + "/" +device.getDeviceId());
				} catch (Exception e) {
					e.printStackTrace();
				}

				msg4.obj = data2;
				messageHandler.sendMessage(msg4);

				break;
			default:
				break;
		}
	}

	/**
	 * Nothing is shown below API 17 or once the activity is destroyed. The "PinDialog" tag lookup
	 * keeps repeated requests from stacking dialogs. commitAllowingStateLoss lets the add go
	 * through even after state was saved. The fragment is then registered with the focused
	 * device's manager. If there is no focused device, the exception is only printed after the
	 * dialog has already been committed.
	 */
	final void showPinPairingScreen() {

		Log.d(TAG, "showPinPairingScreen: ");
		ErrorReporter.log("DeviceDiscoveryActivity/showPinPairingScreen: ");

		// isDestroyed() needs API 17.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1 && !isDestroyed()) {
			FragmentTransaction transaction = getFragmentManager().beginTransaction();
			PinPairingDialog fragment;
			if (getFragmentManager().findFragmentByTag("PinDialog") == null) try {

				fragment = PinPairingDialog.newInstance(deviceManager.getFocusedDevice());
				transaction.add(fragment, "PinDialog").commitAllowingStateLoss();
				((RemoteControlManager2) deviceManager.getFocusedDevice().findComponentByClass(RemoteControlManager2.class)).setPinDialog
						(fragment);

			} catch (Exception e) {
				e.printStackTrace();
			}

		}
	}

	private void checkConnectivityAndStartDiscovery() {
		Log.i("DeviceDiscoveryActivity", "checkConnectivityAndStartDiscovery");
		ErrorReporter.log("DeviceDiscoveryActivity/checkConnectivityAndStartDiscovery");

		// Network discovery starts here only when Wi-Fi is on. With Bluetooth also on, it waits
		// for the location permission check.
		if (DeviceUtils.isWifiEnabled2()) {
			if(DeviceUtils.isBluetoothEnabled()) {
				requestLocationPermission();
			} else {
				try {
					startDiscovery2(true);
				} catch (UnsatisfiedLinkError e) {
					e.printStackTrace();
					ErrorReporter.report(e);
					Snackbar.make(coordinatorLayout, "Failed to load 64bit libraries. Please contact the support team via the support@mail.example address.",
							Snackbar.LENGTH_LONG).show();
				}
			}
		}

		// Classic Bluetooth discovery starts whether or not Wi-Fi is on. A null default adapter
		// means the device has no Bluetooth.
		try {
			if (BluetoothAdapter.getDefaultAdapter() != null) {
				BluetoothAdapter.getDefaultAdapter().startDiscovery();
			}
		} catch (Error e) {
			e.printStackTrace();
		}

	}

	private void requestLocationPermission() {
		// With coarse location already granted, discovery starts at once. Otherwise the system
		// asks the user, and the reply arrives in onRequestPermissionsResult with request code
		// 101.
		if (ContextCompat.checkSelfPermission(this,
				Manifest.permission.ACCESS_COARSE_LOCATION)
				== PackageManager.PERMISSION_GRANTED) {
			startDiscovery2(true);
		} else {
			ActivityCompat.requestPermissions(this,
					new String[]{Manifest.permission.ACCESS_COARSE_LOCATION}, 101);
		}
	}


	/**
	 * isLocationEnabled is only logged. The app's device list is reset and this activity becomes
	 * the discovery listener before start. A failure to load or start is reported with a snackbar,
	 * but the rest of the method still runs.
	 */
	@SuppressLint("LogConditional")
	public void startDiscovery2(boolean isLocationEnabled) {
		Log.i("DeviceDiscoveryActivity", "startDiscovery. isLocationEnabled : " + isLocationEnabled);
		ErrorReporter.log("DeviceDiscoveryActivity/startDiscovery. isLocationEnabled : " + isLocationEnabled);

		((MyApp) getApplication()).resetDeviceList();
		discoveryManager = DiscoveryManager.getInstance(deviceManager, MyApp.getInstance().getDevices());
		discoveryManager.setListener(this);

		try {
			// The native library is loaded before start. Catching Throwable also covers
			// UnsatisfiedLinkError from the load.
			System.loadLibrary("RemoteApi");
			discoveryManager.start();
		} catch (Throwable e) {
			ErrorReporter.report(e);
			e.printStackTrace();
			Snackbar.make(coordinatorLayout, "Failed to load 64bit libraries. Please contact the support team via the support@mail.example address.",
					Snackbar.LENGTH_LONG).show();
		}

		// Sends a synthetic ON_DISCOVERY_STARTED, which onConnectionEvent accepts without acting
		// on it.
		onConnectionEvent(null, ConnectionEvent.ON_DISCOVERY_STARTED);

		// With auto-connect on, the connection helper runs its own discovery with this activity as
		// listener. Otherwise the select screen opens after 3000 ms on the calling thread's
		// looper, which is the main one when called from onCreate or a click.
		if (MyApp.getInstance().getPreferences().isAutoConnect()) {
			connectionHelper.startDiscovery(this);
		} else {
			//let it stabilize for 3 seconds before assessing.
			new Handler().postDelayed(new Runnable() {

				@Override
				public void run() {
					showDeviceSelectScreen();
				}
			}, 3000L);
		}

	}


}
