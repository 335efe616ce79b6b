/*
 * Shows the stored preferences in editable controls and saves each change as soon as the user
 * makes it. onCreate first finds the views and fills the spinners from string-array resources. It
 * then sets up the header, copies the stored values into the controls, and only after that
 * attaches the listeners. Some changes do more than save a value. The call and SMS checkboxes
 * switch a broadcast receiver on or off. The widget-name checkbox shows a restart notice. Clearing
 * the TV address also wipes the stored TV settings. The options-menu reset clears every setting
 * and ends the process.
 */
package com.ElvoVia.GUI;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.TextView;

import com.ElvoVia.R;
import com.ElvoVia.Utils.SettingKeyEnum;
import com.ElvoVia.Utils.SettingUtils;

public class Settings extends BaseActivity {

	private Spinner spinnerTheme;
	private Spinner spinnerVolCtrlSens;
	private Spinner spinnerNetworkSpeed;
	private CheckBox cbSmartBackNavigation;
	private CheckBox cbAllowVibration;
	private CheckBox cbAllowCallPhoneServer;
	private CheckBox cbAllowSMSPhoneServer;
	private CheckBox cbAllowHardwareKeys;
	private CheckBox cbShowTVNameInWidget;
	private CheckBox cbCallNotifyOnlySilent;
	private CheckBox cbDisableKeyGuard;
	private TextView currentTVAddress;
	private Button btnClearTVAddress;
	private EditText txtNickName;
	/**
	 * Kept as fields because loadSettings needs getPosition to turn a stored item text back into a
	 * spinner index.
	 */
	private ArrayAdapter<CharSequence> adapterTheme;
	private ArrayAdapter<CharSequence> adapterVolCtrlSens;
	private ArrayAdapter<CharSequence> adapterNetworkSpeed;

	/**
	 * Must run before loadSettings and initControlEvents, since both use the fields assigned here.
	 */
	private void initControls() {
		btnClearTVAddress = (Button) findViewById(R.id.btnClearTVAddress);
		currentTVAddress = (TextView) findViewById(R.id.txtTvAddress);
		cbSmartBackNavigation = (CheckBox) findViewById(R.id.cbSmartBackNavigation);
		cbAllowVibration = (CheckBox) findViewById(R.id.cbAllowVibration);
		cbAllowCallPhoneServer = (CheckBox) findViewById(R.id.cbAllowCallPhoneServer);
		cbAllowSMSPhoneServer = (CheckBox) findViewById(R.id.cbAllowSMSPhoneServer);
		cbDisableKeyGuard = (CheckBox) findViewById(R.id.cbDisableKeyGuard);
		cbAllowHardwareKeys = (CheckBox) findViewById(R.id.cbAllowHardwareKeys);
		txtNickName = (EditText) findViewById(R.id.txtNickName);
		cbShowTVNameInWidget = (CheckBox) findViewById(R.id.cbShowTVNameInWidget);
		cbCallNotifyOnlySilent = (CheckBox) findViewById(R.id.cbCallNotifyOnlySilent);

		spinnerTheme = (Spinner) findViewById(R.id.spinnerTheme);
		// Spinner items are the texts of a string-array resource. The theme value stored later is
		// that text itself, so saved values only match while the array text stays the same.
		adapterTheme = ArrayAdapter.createFromResource(this,
				R.array.theme_array, android.R.layout.simple_spinner_item);
		adapterTheme
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerTheme.setAdapter(adapterTheme);

		spinnerVolCtrlSens = (Spinner) findViewById(R.id.spinnerVolCtrlSensitive);
		adapterVolCtrlSens = ArrayAdapter.createFromResource(this,
				R.array.valsensitive_array,
				android.R.layout.simple_spinner_item);
		adapterVolCtrlSens
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerVolCtrlSens.setAdapter(adapterVolCtrlSens);

		spinnerNetworkSpeed = (Spinner) findViewById(R.id.spinnerNetworkSpeed);
		adapterNetworkSpeed = ArrayAdapter.createFromResource(this,
				R.array.array_networkspeed,
				android.R.layout.simple_spinner_item);
		adapterNetworkSpeed
				.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
		spinnerNetworkSpeed.setAdapter(adapterNetworkSpeed);

	}

	private void initControlEvents() {
		txtNickName.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				// If the name is emptied or set to a single space, "Somebody" is saved instead.
				// The setText call below runs this method again with "Somebody", which goes to the
				// else branch and saves the same value a second time. A name of two spaces does
				// not match and is saved as typed.
				if (s.toString().equals(" ") || s.toString().equals("")) {
					txtNickName.setText("Somebody");

					// Save the sender name to settings
					SettingUtils.SetSettingValue(getApplicationContext(),
							SettingKeyEnum.NOTIFICATION_SENDER_NAME,
							"Somebody");
				} else {
					// Save the sender name to settings
					SettingUtils.SetSettingValue(getApplicationContext(),
							SettingKeyEnum.NOTIFICATION_SENDER_NAME,
							s.toString());
				}

			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
		});

		// Runs in this order: blank the stored address, clear the other stored TV settings, empty
		// the shown address, then call CreateFindTVAlertDialog, which is empty in this class.
		btnClearTVAddress.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				SettingUtils.SetSettingValue(v.getContext(),
						SettingKeyEnum.SmartTVIpAddress, "");

				// Clear the stored TV settings
				SettingUtils.clearTVSettings(v.getContext());

				currentTVAddress.setText("");
				CreateFindTVAlertDialog();
			}
		});

		spinnerTheme.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					// Saves the chosen item's text under the Theme key. The context is taken from
					// the selected view.
					SettingUtils.SetSettingValue(view.getContext(),
							SettingKeyEnum.Theme, (String) parent.getItemAtPosition(position));
				} catch (NullPointerException e) {
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		spinnerVolCtrlSens.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {

				// Test if the views are not null
				if (view != null && parent != null) {
					// The context used for saving comes from the selected view, which is why both
					// view and parent must be non-null before the value is stored.
					SettingUtils.SetSettingValue(view.getContext(),
							SettingKeyEnum.VolControlSensitivity, (String) parent
									.getItemAtPosition(position));
				}

			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		spinnerNetworkSpeed.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {

			@Override
			public void onItemSelected(AdapterView<?> parent, View view,
					int position, long id) {
				try {
					// The item text is stored exactly as shown in the spinner. loadSettings looks
					// it up again with getPosition.
					String value = (String) parent.getItemAtPosition(position);
					SettingUtils.SetSettingValue(view.getContext(),
							SettingKeyEnum.NetworkSpeed, value);
				} catch (NullPointerException e) {
				}
			}

			@Override
			public void onNothingSelected(AdapterView<?> parent) {
			}
		});

		cbSmartBackNavigation
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						SettingUtils.SetSettingValueBoolean(
								buttonView.getContext(),
								SettingKeyEnum.SmartBackNavigation, isChecked);
					}
				});

		cbAllowVibration.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {
				SettingUtils.SetSettingValueBoolean(buttonView.getContext(),
						SettingKeyEnum.AllowVibration, isChecked);
			}
		});

		cbAllowCallPhoneServer
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						// Save the new setting
						SettingUtils.SetSettingValueBoolean(
								buttonView.getContext(),
								SettingKeyEnum.PHONE_SERVER_CALL, isChecked);

						// Enable or disable the broadcast receiver
						int receiverFlag = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
						// A checked box enables the call receiver and an unchecked box disables
						// it. The saved setting and the receiver's enabled state are changed
						// together.
						if (!isChecked) {
							receiverFlag = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
						}

						ComponentName receiver = new ComponentName(
								Settings.this, IncommingCallReciever.class);

						// DONT_KILL_APP changes the component state without stopping the running
						// app process.
						getPackageManager().setComponentEnabledSetting(
								receiver, receiverFlag,
								PackageManager.DONT_KILL_APP);
					}
				});

		cbAllowSMSPhoneServer
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						// Save the new setting
						SettingUtils.SetSettingValueBoolean(
								buttonView.getContext(),
								SettingKeyEnum.PHONE_SERVER_SMS, isChecked);

						// Enable or disable the broadcast receiver
						int receiverFlag = PackageManager.COMPONENT_ENABLED_STATE_ENABLED;
						// Works the same way as the call checkbox, but for the SMS receiver:
						// checked enables it, unchecked disables it.
						if (!isChecked) {
							receiverFlag = PackageManager.COMPONENT_ENABLED_STATE_DISABLED;
						}

						ComponentName receiver = new ComponentName(
								Settings.this, IncommingSMSReciever.class);

						getPackageManager().setComponentEnabledSetting(
								receiver, receiverFlag,
								PackageManager.DONT_KILL_APP);
					}
				});

		cbDisableKeyGuard
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						// Save the new setting
						SettingUtils.SetSettingValueBoolean(
								buttonView.getContext(),
								SettingKeyEnum.ALLOW_LOCK_KEY_GUARD, isChecked);

					}
				});

		cbAllowHardwareKeys
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {
						SettingUtils.SetSettingValueBoolean(
								buttonView.getContext(),
								SettingKeyEnum.ALLOW_HARDWARE_BUTTONS, isChecked);
					}
				});

		cbShowTVNameInWidget
				.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

					@Override
					public void onCheckedChanged(CompoundButton buttonView,
							boolean isChecked) {

						// Save the new setting
						SettingUtils.SetSettingValueBoolean(
								buttonView.getContext(),
								SettingKeyEnum.ALLOW_TV_NAME_IN_WIDGET,
								isChecked);
						// Shown on every toggle, both on and off, after the new value has been
						// saved.
						displayRestarWidgetMessage();
					}
				});

		cbCallNotifyOnlySilent
		.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(CompoundButton buttonView,
					boolean isChecked) {

				// Save the new setting
				SettingUtils.SetSettingValueBoolean(
						buttonView.getContext(),
						SettingKeyEnum.TV_NOTIFICATION_ONLY_IN_SILENT_MODE,
						isChecked);
			}
		});

	}

	/**
	 * Reads every stored value first, then applies them to the controls. It runs before
	 * initControlEvents, so the setChecked and setText calls here do not write values back, do not
	 * toggle receivers and do not show the widget dialog.
	 */
	private void loadSettings() {

		// Load the settings
		String tvAddress = SettingUtils.GetSettingValue(
				this.getApplicationContext(),
				SettingKeyEnum.SmartTVIpAddress);
		String theme = SettingUtils.GetSettingValue(
				this.getApplicationContext(),
				SettingKeyEnum.Theme);
		String volSensitivity = SettingUtils.GetSettingValue(
				this.getApplicationContext(),
				SettingKeyEnum.VolControlSensitivity);
		String networkSpeed = SettingUtils.GetSettingValue(
				this.getApplicationContext(),
				SettingKeyEnum.NetworkSpeed);
		Boolean smartBack = SettingUtils.GetSettingBoolValue(
				this.getApplicationContext(),
				SettingKeyEnum.SmartBackNavigation);
		Boolean allowVibration = SettingUtils.GetSettingBoolValue(
				this.getApplicationContext(),
				SettingKeyEnum.AllowVibration);
		Boolean phoneCallEnabled = SettingUtils
				.phoneServerCallIsEnabled(this.getApplicationContext());
		Boolean phoneSmsEnabled = SettingUtils
				.phoneServerSMSIsEnabled(this.getApplicationContext());
		Boolean keyguardEnabled = SettingUtils
				.keyguardLockIsEnabled(this.getApplicationContext());
		Boolean hardwareButtonsEnabled = SettingUtils
				.hardwareButtonIsEnabled(this.getApplicationContext());
		Boolean tvNameInWidget = SettingUtils
				.displayTVNameInWidget(this.getApplicationContext());
		Boolean tvNotificationOnlyInSilentModeSetting = SettingUtils
				.getTVNotificationOnlyInSilentModeSetting(this.getApplicationContext());
		
		// Apply the settings to the controls
		currentTVAddress.setText(tvAddress);
		// getPosition maps the stored item text to its index in the adapter.
		spinnerTheme.setSelection(adapterTheme.getPosition(theme));
		spinnerVolCtrlSens.setSelection(adapterVolCtrlSens
				.getPosition(volSensitivity));
		spinnerNetworkSpeed.setSelection(adapterNetworkSpeed
				.getPosition(networkSpeed));
		cbSmartBackNavigation.setChecked(smartBack);
		cbAllowVibration.setChecked(allowVibration);
		cbAllowCallPhoneServer.setChecked(phoneCallEnabled);
		cbAllowSMSPhoneServer.setChecked(phoneSmsEnabled);
		cbDisableKeyGuard.setChecked(keyguardEnabled);
		cbAllowHardwareKeys.setChecked(hardwareButtonsEnabled);
		cbShowTVNameInWidget.setChecked(tvNameInWidget);
		cbCallNotifyOnlySilent.setChecked(tvNotificationOnlyInSilentModeSetting);

		// Load the sender name
		String senderName = SettingUtils
				.getNotificationSenderName(getApplicationContext());
		// Set before the text watcher is attached, so loading the name does not save it again.
		txtNickName.setText(senderName);
	}

	/**
	 * An information dialog only. Its OK button has no listener and just closes it.
	 */
	public void displayRestarWidgetMessage() {
		AlertDialog.Builder builder = new AlertDialog.Builder(this);

		builder.setTitle(getResources().getString(
				R.string.app_settings_dialog_restart_widget_title));
		builder.setMessage(getResources().getString(
				R.string.app_settings_dialog_restart_widget_desc));

		builder.setPositiveButton(
				getResources().getString(R.string.app_dialog_button_ok), null);

		builder.show();
	}

	/**
	 * Order matters: views and adapters come first, then the header, then stored values, then
	 * listeners. This keeps loading from triggering the save handlers.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.settings);
		initControls();
		InitHeader();
		loadSettings();
		initControlEvents();
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Adds a single item with id 0, the id that onOptionsItemSelected matches for the reset.
		menu.add(0, 0, 0,
				getResources().getString(R.string.app_menu_reset)).setIcon(
				android.R.drawable.ic_menu_revert);
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {
		case 0:

			//Show the reset confirmation dialog
			AlertDialog.Builder builder = new AlertDialog.Builder(this);

			builder.setTitle(getResources().getString(
					R.string.app_menu_reset_dialog_title));
			builder.setMessage(getResources().getString(
					R.string.app_menu_reset_dialog_content));
			// Not cancelable, so the dialog closes only through Yes or No.
			builder.setCancelable(false);

			builder.setPositiveButton(
					getResources().getString(R.string.app_dialog_button_yes),
					new DialogInterface.OnClickListener() {
						@Override
						public void onClick(DialogInterface dialog, int which) {
							
							//Clear the settings and close the app
							SettingUtils.clearAllSettings(Settings.this);
							// Ends the app's own process right away, and any in-memory activity
							// state goes with it.
							android.os.Process.killProcess(android.os.Process
									.myPid());
						}
					});

			// A null listener means No only closes the dialog and changes no settings.
			builder.setNegativeButton(
					getResources().getString(R.string.app_dialog_button_no),
					null);

			builder.show();

			break;
		}
		return false;
	}

	/**
	 * Empty on this screen. The clear-address button still calls it, but nothing is shown.
	 */
	@Override
	public void CreateFindTVAlertDialog() {
	}

}
