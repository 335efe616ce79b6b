/*
 * Runs a screen where the user types text that is sent as keyboard input to the active TV.
 * onCreate publishes textInputListener through the inherited textInput field, wires the views,
 * shows the soft keyboard and marks the input as showing. The static accessors hand the private
 * state and methods to listener objects built with this activity. The paused flag, kept by onPause
 * and onResume, stops the keyboard from being shown and the screen from being dismissed while the
 * activity is not in the foreground.
 */
package com.samsung.multiscreen.msf20.activities;

import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.ImageView;

import com.ElvoVia.GUIComponent.RCEditText;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

import unnamed.AppResources;
import unnamed.BackPressHandler;
import unnamed.ClearTextClickListener;
import unnamed.ConnectionCallback;
import unnamed.DeviceCallback;
import unnamed.DeviceManager;
import unnamed.NoopKeyListener;
import unnamed.RemoteControlManager2;
import unnamed.SecondaryClickListener;
import unnamed.SendTextClickListener;

public class TextInputActivity extends CompanionActivityNew implements View.OnClickListener
{
	/**
	 * The fully qualified class name, also returned by getClassName.
	 */
	private static final String TAG = TextInputActivity.class.getName();
	public DeviceManager serviceRegistry;
	private RCEditText inputField;
	private Button sendButton;
	private ImageView keyboardButton;
	private ImageView clearButton;
	/**
	 * Set true at the end of onCreate and cleared by dismissTextInput or onDestroy, so a repeated
	 * dismissal does not call onBackPressed a second time.
	 */
	private boolean textInputShowing = false;
	private String currentText;
	private boolean paused = false;
	/**
	 * Built with this activity; onCreate stores it in the inherited textInput field, and onDestroy
	 * clears that field.
	 */
	private ConnectionCallback textInputListener = new DeviceCallback(TextInputActivity.this);

	public static ConnectionCallback getTextInputListener(TextInputActivity activity)
	{
		return activity.textInputListener;
	}

	public static RCEditText getInputField(TextInputActivity activity)
	{
		return activity.inputField;
	}

	public static void sendText(TextInputActivity activity, String text)
	{
		activity.sendText(text);
	}

	public static void dismissTextInput(TextInputActivity activity)
	{
		activity.dismissTextInput();
	}

	public static void clearInput(TextInputActivity activity)
	{
		activity.clearInput();
	}

	public static void showKeyboard(TextInputActivity activity)
	{
		activity.showKeyboard();
	}

	public static String getCurrentText(TextInputActivity activity)
	{
		return activity.currentText;
	}

	/**
	 * Returns the text it stored, so a caller can assign and use the value in one expression.
	 */
	public static String setCurrentText(TextInputActivity activity, String text)
	{
		activity.currentText = text;
		return text;
	}

	public static void setInputText(TextInputActivity activity, String text)
	{
		activity.setInputText(text);
	}

	public static String getClassName()
	{
		return TAG;
	}

	private void clearInput()
	{
		inputField.setText("");
	}

	private void dismissTextInput()
	{
		Log.v(TAG, "dismissTextInput ENTRY textInputScreenShowing " + textInputShowing);
		if (textInputShowing && paused == false)
		{
			hideKeyboard();
			textInputShowing = false;
			onBackPressed();
		}
	}

	private void hideKeyboard()
	{
		InputMethodManager imm = (InputMethodManager) getApplicationContext().getSystemService(Context.INPUT_METHOD_SERVICE);
		// The keyboard is hidden using the field's window token; after that the field is made
		// unfocusable and its text is emptied.
		imm.hideSoftInputFromWindow(inputField.getWindowToken(), 0);
		inputField.setFocusableInTouchMode(false);
		inputField.setFocusable(false);
		inputField.clearFocus();
		clearInput();
	}

	private void sendText(String text)
	{
		String text_utf8 = text.toString();
		// Removes every match of three supplementary-character ranges and six single characters
		// before sending; for example, "hi" followed by U+263A becomes "hi". The pattern is
		// compiled again on each call.
		Pattern unicodeOutliers = Pattern.compile("[\ud83d\udc00-\ud83d\ude4f]|" + "[\ud83c\udf00-\ud83c\udfff]|" + "[\ud83d\ude80-\ud83d\udeff]|" + "\\u2B07|" + "\\u2B06|" + "\\u2B05|" + "\\u2934|" + "\\u2935|" + "\\u263A", Pattern.CASE_INSENSITIVE
				| Pattern.UNICODE_CASE);
		Matcher unicodeOutlierMatcher = unicodeOutliers.matcher(text_utf8);
		text_utf8 = unicodeOutlierMatcher.replaceAll("");
		// The text is sent only when there is an active TV that has a RemoteControlManager2
		// component; otherwise it is dropped without notice.
		if (serviceRegistry.hasActiveTv())
		{
			if (serviceRegistry.getActiveDevice().hasComponent(RemoteControlManager2.class))
			{
				((RemoteControlManager2) serviceRegistry.getActiveDevice().findComponentByClass(RemoteControlManager2.class)).sendKeyboardText(text_utf8);
			}
		}
	}

	private void showKeyboard()
	{
		if(paused == false)
		{
			inputField.requestFocus();
			InputMethodManager mgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
			mgr.toggleSoftInput(InputMethodManager.SHOW_FORCED, InputMethodManager.HIDE_IMPLICIT_ONLY);
		}
	}

	private void setInputText(String text)
	{
		inputField.setText(text);
		// Moves the cursor to the end of the newly set text.
		inputField.setSelection(inputField.length());
	}

	protected void initViews()
	{
		inputField = (RCEditText) findViewById(R.id.inputEditText);
		inputField.setTypeface(AppResources.getTertiaryTypeface());
		sendButton = (Button) findViewById(R.id.sendButton);
		sendButton.setOnClickListener(new SendTextClickListener(this));
		// Views are bound to layout ids exactly as written here: keyboardButton uses the
		// closeButton id and gets the clear-text listener.
		keyboardButton = (ImageView) findViewById(R.id.closeButton);
		keyboardButton.setOnClickListener(new ClearTextClickListener(this));
		inputField.setOnKeyListener(new NoopKeyListener(this));
		inputField.setOnBackPressedListener(new BackPressHandler(this));
		clearButton = (ImageView) findViewById(R.id.clearButton);
		clearButton.setOnClickListener(new SecondaryClickListener(this));
	}

	@Override
	public void onBackPressed()
	{
		super.onBackPressed();
	}

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		Log.v(TAG, "onCreate");
		setContentView(R.layout.text_input_screen);
		serviceRegistry = DeviceManager.getInstance();
		// textInput is published before the views are wired and the keyboard is shown, so
		// listeners reach this screen's callback from the start.
		textInput = textInputListener;
		initViews();
		showKeyboard();
		// Set after showKeyboard, so dismissTextInput has an effect only once creation has
		// finished.
		textInputShowing = true;
	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		Log.v(TAG, "onDestroy");
		textInput = null;
		// Resets the inherited mTextInputActivity flag when the screen goes away.
		mTextInputActivity.set(false);
		textInputShowing = false;
	}

	@Override
	public void onPause()
	{
		super.onPause();
		paused = true;
	}

	@Override
	public void onResume()
	{
		super.onResume();
		paused=false;
	}

	@Override
	public void onClick(View view)
	{
	}
}
