/*
 * Draws one remote-control key as a bitmap and turns a short tap on it into a TV key event for a
 * registered listener. An integer button type, read from the layout attributes, drives everything:
 * the artwork, the `TVKeyEnum` sent on a tap, and the text shown on a long press. The constructor
 * fixes the theme, the screen-based scale factor and the vibration setting. It then loads and
 * scales the image once, and that image sets the view's measured size and is what `onDraw` paints.
 * A tap sets an animation flag. `onDraw` then repaints with falling alpha until the image is fully
 * opaque again.
 */
package com.ElvoVia.GUIComponent;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.os.SystemClock;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.util.Log;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.Toast;

import com.ElvoVia.R;
import com.ElvoVia.SmartTVConnection.TVKeyEnum;
import com.ElvoVia.Utils.SettingKeyEnum;
import com.ElvoVia.Utils.SettingUtils;
import com.ElvoVia.Utils.TVKeyUtils;

/**
 * An `ImageView` subclass that paints its own scaled bitmap instead of the `ImageView` drawable.
 * It keeps its state in per-instance fields set in the constructor.
 */
public class RCButtonSmall extends ImageView {
	/**
	 * Selects the image, the key and the tooltip. Its value is one of the `BUTTON_TYPE_*`,
	 * `WIDGET_BUTTON_*` or `BUTTON_*_2` constants below, or -1 when the layout gives no value.
	 * With -1 no image is loaded and no key is sent.
	 */
	private int currentButtonType;
	/**
	 * Scaled copy of the button artwork built by `loadBitmap`. It is both the preferred measured
	 * size and the picture drawn in `onDraw`.
	 */
	private Bitmap _Image;
	/**
	 * Screen height in pixels captured at construction. It is the numerator of the scale factor.
	 */
	private int _DeviceH;
	/**
	 * Multiplier applied to the artwork's width and height: screen height over `DesignHeight`,
	 * plus a fixed offset chosen by screen size in the constructor.
	 */
	private float scaleFactor;
	/**
	 * Reference screen height that the artwork is treated as drawn for. A 700-pixel-high screen
	 * gives a base factor of exactly 1.0 before the size offset is added.
	 */
	public final int DesignHeight = 700;

	/**
	 * True while the post-tap fade is running. `onDraw` keeps invalidating itself until this is
	 * cleared.
	 */
	private boolean isAnimationEnabled = false;
	/**
	 * Alpha used for the next faded frame. It starts at 255 (opaque), drops by 10 per frame and is
	 * reset to 255 when the fade ends.
	 */
	private int currentAlpha = 255;

	/**
	 * Theme name from the settings. Any value containing the case-sensitive text "Pink" selects
	 * the pink artwork where a pink variant exists.
	 */
	private String currentTheme = "";

	/**
	 * Uptime in milliseconds of the last `ACTION_DOWN`. It stays 0 until the first touch, so an up
	 * event without a recorded down gives a huge difference and no click.
	 */
	private long lastTouchTime = 0l;
	/**
	 * Duration of the last press, computed on `ACTION_UP` and compared with the 500 ms tap limit.
	 */
	private long lastTouchDiff = 0l;

	/**
	 * Number-pad types 0 to 11. The digits map to `KEY_0`..`KEY_9`, and 10 and 11 to the
	 * pre-channel and guide keys. The numeric values must match what layouts put in the
	 * `currentButtonType` attribute.
	 */
	public static final int BUTTON_TYPE_NUM_0 = 0;
	public static final int BUTTON_TYPE_NUM_1 = 1;
	public static final int BUTTON_TYPE_NUM_2 = 2;
	public static final int BUTTON_TYPE_NUM_3 = 3;
	public static final int BUTTON_TYPE_NUM_4 = 4;
	public static final int BUTTON_TYPE_NUM_5 = 5;
	public static final int BUTTON_TYPE_NUM_6 = 6;
	public static final int BUTTON_TYPE_NUM_7 = 7;
	public static final int BUTTON_TYPE_NUM_8 = 8;
	public static final int BUTTON_TYPE_NUM_9 = 9;
	public static final int BUTTON_TYPE_NUM_PRECH = 10;
	public static final int BUTTON_TYPE_NUM_EPG = 11;

	/**
	 * Toolbar types 12 to 16: tools, info, source, internet (sent as `KEY_RSS`) and mute.
	 */
	public static final int BUTTON_TYPE_TOOLBAR_TOOLS = 12;
	public static final int BUTTON_TYPE_TOOLBAR_INFO = 13;
	public static final int BUTTON_TYPE_TOOLBAR_SOURCE = 14;
	public static final int BUTTON_TYPE_TOOLBAR_INTERNET = 15;
	public static final int BUTTON_TYPE_TOOLBAR_MUTE = 16;

	/**
	 * Centre-pad types 17 to 27: volume, channel, menu, return, OK (sent as `KEY_ENTER`) and the
	 * four arrows. The arrows have a single image with no pink variant.
	 */
	public static final int BUTTON_TYPE_CENTER_VOLUP = 17;
	public static final int BUTTON_TYPE_CENTER_VOLDOWN = 18;
	public static final int BUTTON_TYPE_CENTER_CHUP = 19;
	public static final int BUTTON_TYPE_CENTER_CHDOWN = 20;
	public static final int BUTTON_TYPE_CENTER_MENU = 21;
	public static final int BUTTON_TYPE_CENTER_RETURN = 22;
	public static final int BUTTON_TYPE_CENTER_OK = 23;
	public static final int BUTTON_TYPE_CENTER_UP = 24;
	public static final int BUTTON_TYPE_CENTER_DOWN = 25;
	public static final int BUTTON_TYPE_CENTER_LEFT = 26;
	public static final int BUTTON_TYPE_CENTER_RIGHT = 27;

	/**
	 * Media and colour types 28 to 42. A to D send the red, green, yellow and cyan keys and, like
	 * the arrows, use one image regardless of theme.
	 */
	public static final int BUTTON_TYPE_MEDIA_FASTBACK = 28;
	public static final int BUTTON_TYPE_MEDIA_PAUSE = 29;
	public static final int BUTTON_TYPE_MEDIA_MEDIA = 30;
	public static final int BUTTON_TYPE_MEDIA_PLAY = 31;
	public static final int BUTTON_TYPE_MEDIA_FASTFOW = 32;
	public static final int BUTTON_TYPE_MEDIA_RECORD = 33;
	public static final int BUTTON_TYPE_MEDIA_A = 34;
	public static final int BUTTON_TYPE_MEDIA_B = 35;
	public static final int BUTTON_TYPE_MEDIA_C = 36;
	public static final int BUTTON_TYPE_MEDIA_D = 37;
	public static final int BUTTON_TYPE_MEDIA_3D = 38;
	public static final int BUTTON_TYPE_MEDIA_STOP = 39;
	public static final int BUTTON_TYPE_MEDIA_SUBT = 40;
	public static final int BUTTON_TYPE_MEDIA_MTS = 41;
	public static final int BUTTON_TYPE_MEDIA_EXIT = 42;

	/**
	 * Widget types start at 100 and reuse keys already sent by other types, for example 100 sends
	 * `KEY_MUTE` just like type 16. They always use the `widget_*` images, whatever the theme.
	 */
	public static final int WIDGET_BUTTON_MUTE = 100;
	public static final int WIDGET_BUTTON_VOL_PLUS = 101;
	public static final int WIDGET_BUTTON_VOL_MINUS = 102;
	public static final int WIDGET_BUTTON_CH_PLUS = 103;
	public static final int WIDGET_BUTTON_CH_MINUS = 104;

	// duplicate button
	public static final int BUTTON_3D_2 = 200;
	/**
	 * The second-style set runs from 200 to 223. Each entry repeats a key from the lower ranges
	 * with different artwork, for example 201 sends `KEY_RED` like 34, and 200 sends `KEY_3D`.
	 */
	public static final int BUTTON_A_2 = 201;
	public static final int BUTTON_B_2 = 202;
	public static final int BUTTON_BB_2 = 203;
	public static final int BUTTON_C_2 = 204;
	public static final int BUTTON_MENU_2 = 205;
	public static final int BUTTON_CH_MINUS_2 = 206;
	public static final int BUTTON_CH_PLUS_2 = 207;
	public static final int BUTTON_D_2 = 208;
	public static final int BUTTON_EXIT_2 = 209;
	public static final int BUTTON_FF_2 = 210;
	public static final int BUTTON_INFO_2 = 211;
	public static final int BUTTON_MEDIA_2 = 212;
	public static final int BUTTON_MTS_2 = 213;
	public static final int BUTTON_MUTE_2 = 214;
	public static final int BUTTON_NET_2 = 215;
	public static final int BUTTON_PAUSE_2 = 216;
	public static final int BUTTON_PLAY_2 = 217;
	public static final int BUTTON_REC_2 = 218;
	public static final int BUTTON_RETURN_2 = 219;
	public static final int BUTTON_SOURCE_2 = 220;
	public static final int BUTTON_STOP_2 = 221;
	public static final int BUTTON_SUBTITLE_2 = 222;
	public static final int BUTTON_TOOLS_2 = 223;

	/**
	 * Single receiver of tap events. When it is null, taps still animate and vibrate but send
	 * nothing.
	 */
	private OnButtonClickedEventListener listener;

	/**
	 * Read from the settings in the attribute constructor. It defaults to true only for instances
	 * built through the one-argument constructor.
	 */
	private boolean allowVibration = true;

	/**
	 * Code-only constructor. It leaves the button type at 0, the theme empty and no image loaded,
	 * and it installs no touch or long-click listeners.
	 */
	public RCButtonSmall(Context context) {
		super(context);

		lastTouchTime = 0l;
		lastTouchDiff = 0l;
	}

	/**
	 * Layout-inflation constructor and the one that fully sets up the button. The order of the
	 * steps matters: the type, theme and scale factor must all be set before `loadBitmap` runs,
	 * because it reads all three.
	 */
	public RCButtonSmall(Context context, AttributeSet attrs) {
		super(context, attrs);
		lastTouchTime = 0l;
		lastTouchDiff = 0l;

		// Reads the integer attribute from the app's own XML namespace. When the layout omits it,
		// -1 matches no case in any switch, so no image, key or event exists for that view.
		this.currentButtonType = attrs
				.getAttributeIntValue(
						"http://schemas.android.com/apk/res/com.ElvoVia",
						"currentButtonType", -1);

		// The theme is read once. A later change to the setting only affects buttons created after
		// it.
		this.currentTheme = SettingUtils.GetSettingValue(context,
				SettingKeyEnum.Theme);

		// Height in pixels at construction time. It depends on the current orientation, so the
		// same device gives different factors in portrait and landscape.
		_DeviceH = getResources().getDisplayMetrics().heightPixels;
		// The float cast avoids integer division. For example, 1280 / 700 gives 1.8286, whereas
		// integer division would give 1.
		scaleFactor = (float) (_DeviceH / (float) DesignHeight);

		// Screen-size offsets are checked in order and the first match wins. Very narrow screens
		// (width of 250 or less) get +0.25, whatever their height.
		if (getResources().getDisplayMetrics().widthPixels <= 250) {
			scaleFactor = scaleFactor + 0.25f;
		} else if (getResources().getDisplayMetrics().widthPixels >= 600
				&& getResources().getDisplayMetrics().heightPixels >= 1024) {
			// Screens at least 600 wide and 1024 high lose 0.6. For example, 720x1280 gives
			// 1280/700 = 1.8286, minus 0.6 = 1.2286.
			scaleFactor = scaleFactor + (-0.6f);
		} else if (getResources().getDisplayMetrics().widthPixels >= 400
				&& getResources().getDisplayMetrics().heightPixels >= 720) {
			// Screens at least 400 wide and 720 high that missed the branch above lose 0.4. For
			// example, 480x800 gives 800/700 = 1.1429, minus 0.4 = 0.7429.
			scaleFactor = scaleFactor + (-0.4f);
		} else {
			// Every other size gets +0.25. For example, 320x480 gives 480/700 = 0.6857, plus 0.25
			// = 0.9357.
			scaleFactor = scaleFactor + 0.25f;
		}

		// Clears the will-not-draw flag so the framework calls the overridden `onDraw`, which
		// paints `_Image` itself.
		this.setWillNotDraw(false);

		// Must come after the scale factor and theme are final. The image decoded here fixes the
		// view's size for the life of the instance.
		loadBitmap();

		// Read once per button, so toggling vibration in the settings affects only newly inflated
		// buttons.
		allowVibration = SettingUtils.GetSettingBoolValue(context,
				SettingKeyEnum.AllowVibration);

		// Times each press so that only presses of 500 ms or less fire a click. The long-click
		// listener below handles the tooltip separately.
		this.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				// Records when the finger went down, using uptime so wall-clock changes cannot
				// distort the measured duration.
				if (event.getAction() == MotionEvent.ACTION_DOWN) {
					Log.i("RCButton", "MotionEvent.ACTION_DOWN");
					lastTouchTime = SystemClock.elapsedRealtime();
				}
				// The duration is measured on release. A press of 300 ms gives `lastTouchDiff` 300
				// and fires `animateClick`, while one of 800 ms fires nothing here.
				if (event.getAction() == MotionEvent.ACTION_UP) {
					lastTouchDiff = SystemClock.elapsedRealtime()
							- lastTouchTime;
					// only short presses count as clicks; long presses show the tooltip
					if (lastTouchDiff <= 500l)
						animateClick();
					Log.i("RCButton", "MotionEvent.ACTION_UP");
				}
				// Returning false leaves the event unconsumed, so the view's own handling still
				// runs and can detect the long press that triggers the tooltip.
				return false;
			}
		});

		// Shows the key's description on a long press. Returning true marks the long click as
		// handled.
		this.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				displayToolTip();
				return true;
			}
		});
	}

	/**
	 * Runs the whole tap response in a fixed order: start the fade, vibrate if allowed, then
	 * notify the listener. The listener therefore runs while the fade is already scheduled.
	 */
	private void animateClick() {
		isAnimationEnabled = true;
		// `invalidate` schedules the first faded frame. `onDraw` then keeps the fade going on its
		// own.
		requestLayout();
		invalidate();

		// Gives a 50 ms buzz. `Vibrator.vibrate` throws `SecurityException` when the app lacks the
		// vibrate permission, and catching it lets the key event still be sent.
		if (allowVibration) {
			Vibrator v = (Vibrator) getContext().getSystemService(
					Context.VIBRATOR_SERVICE);
			try {
				v.vibrate(50);
			} catch (SecurityException securityx) {
				securityx.printStackTrace();
			}
		}

		// Sends the key event last, so a listener that throws cannot stop the animation or
		// vibration already started.
		raiseButtonEvent();
	}

	/**
	 * Looks up a text for the button's key and shows it briefly. A type outside the known
	 * constants asks for the description of `TVKeyEnum.Unknow`.
	 */
	private void displayToolTip() {
		String toolTipText = TVKeyUtils
				.getKeyDescription(getCurrentTVKeyEnum());
		Toast.makeText(this.getContext(), toolTipText, Toast.LENGTH_SHORT)
				.show();
	}

	/**
	 * Maps the button type to its TV key for the tooltip. It must stay in step with the switch in
	 * `raiseButtonEvent` so the text describes the key a tap actually sends. Unknown types fall to
	 * the default case.
	 */
	private TVKeyEnum getCurrentTVKeyEnum() {
		switch (currentButtonType) {
		case BUTTON_TYPE_NUM_0:
			return TVKeyEnum.KEY_0;
		case BUTTON_TYPE_NUM_1:
			return TVKeyEnum.KEY_1;
		case BUTTON_TYPE_NUM_2:
			return TVKeyEnum.KEY_2;
		case BUTTON_TYPE_NUM_3:
			return TVKeyEnum.KEY_3;
		case BUTTON_TYPE_NUM_4:
			return TVKeyEnum.KEY_4;
		case BUTTON_TYPE_NUM_5:
			return TVKeyEnum.KEY_5;
		case BUTTON_TYPE_NUM_6:
			return TVKeyEnum.KEY_6;
		case BUTTON_TYPE_NUM_7:
			return TVKeyEnum.KEY_7;
		case BUTTON_TYPE_NUM_8:
			return TVKeyEnum.KEY_8;
		case BUTTON_TYPE_NUM_9:
			return TVKeyEnum.KEY_9;
		case BUTTON_TYPE_NUM_PRECH:
			return TVKeyEnum.KEY_PRECH;
		case BUTTON_TYPE_NUM_EPG:
			return TVKeyEnum.KEY_GUIDE;

		case BUTTON_TYPE_TOOLBAR_TOOLS:
			return TVKeyEnum.KEY_TOOLS;
		case BUTTON_TYPE_TOOLBAR_INFO:
			return TVKeyEnum.KEY_INFO;
		case BUTTON_TYPE_TOOLBAR_SOURCE:
			return TVKeyEnum.KEY_SOURCE;
		case BUTTON_TYPE_TOOLBAR_INTERNET:
			return TVKeyEnum.KEY_RSS;
		case BUTTON_TYPE_TOOLBAR_MUTE:
			return TVKeyEnum.KEY_MUTE;

		case BUTTON_TYPE_CENTER_VOLUP:
			return TVKeyEnum.KEY_VOLUP;
		case BUTTON_TYPE_CENTER_VOLDOWN:
			return TVKeyEnum.KEY_VOLDOWN;
		case BUTTON_TYPE_CENTER_CHUP:
			return TVKeyEnum.KEY_CHUP;
		case BUTTON_TYPE_CENTER_CHDOWN:
			return TVKeyEnum.KEY_CHDOWN;
		case BUTTON_TYPE_CENTER_MENU:
			return TVKeyEnum.KEY_MENU;
		case BUTTON_TYPE_CENTER_RETURN:
			return TVKeyEnum.KEY_RETURN;
		case BUTTON_TYPE_CENTER_OK:
			return TVKeyEnum.KEY_ENTER;
		case BUTTON_TYPE_CENTER_UP:
			return TVKeyEnum.KEY_UP;
		case BUTTON_TYPE_CENTER_DOWN:
			return TVKeyEnum.KEY_DOWN;
		case BUTTON_TYPE_CENTER_LEFT:
			return TVKeyEnum.KEY_LEFT;
		case BUTTON_TYPE_CENTER_RIGHT:
			return TVKeyEnum.KEY_RIGHT;

		case BUTTON_TYPE_MEDIA_FASTBACK:
			return TVKeyEnum.KEY_REWIND;
		case BUTTON_TYPE_MEDIA_PAUSE:
			return TVKeyEnum.KEY_PAUSE;
		case BUTTON_TYPE_MEDIA_MEDIA:
			return TVKeyEnum.KEY_W_LINK;
		case BUTTON_TYPE_MEDIA_PLAY:
			return TVKeyEnum.KEY_PLAY;
		case BUTTON_TYPE_MEDIA_FASTFOW:
			return TVKeyEnum.KEY_FF;
		case BUTTON_TYPE_MEDIA_RECORD:
			return TVKeyEnum.KEY_REC;
		case BUTTON_TYPE_MEDIA_A:
			return TVKeyEnum.KEY_RED;
		case BUTTON_TYPE_MEDIA_B:
			return TVKeyEnum.KEY_GREEN;
		case BUTTON_TYPE_MEDIA_C:
			return TVKeyEnum.KEY_YELLOW;
		case BUTTON_TYPE_MEDIA_D:
			return TVKeyEnum.KEY_CYAN;
		case BUTTON_TYPE_MEDIA_3D:
			// The media 3D type is paired with `KEY_PANNEL_CHDOWN`, the same pairing
			// `raiseButtonEvent` uses for this type.
			return TVKeyEnum.KEY_PANNEL_CHDOWN;
		case BUTTON_TYPE_MEDIA_STOP:
			return TVKeyEnum.KEY_STOP;
		case BUTTON_TYPE_MEDIA_SUBT:
			return TVKeyEnum.KEY_CAPTION;
		case BUTTON_TYPE_MEDIA_MTS:
			return TVKeyEnum.KEY_MTS;
		case BUTTON_TYPE_MEDIA_EXIT:
			return TVKeyEnum.KEY_EXIT;

		// Widget types share keys with the toolbar and centre types, so two different buttons can
		// show the same tooltip.
		case WIDGET_BUTTON_MUTE:
			return TVKeyEnum.KEY_MUTE;

		case WIDGET_BUTTON_VOL_PLUS:
			return TVKeyEnum.KEY_VOLUP;

		case WIDGET_BUTTON_VOL_MINUS:
			return TVKeyEnum.KEY_VOLDOWN;

		case WIDGET_BUTTON_CH_PLUS:
			return TVKeyEnum.KEY_CHUP;

		case WIDGET_BUTTON_CH_MINUS:
			return TVKeyEnum.KEY_CHDOWN;

		// duplicate button
		case BUTTON_3D_2:
			// Only this second-style 3D type sends `KEY_3D`. The other second-style cases repeat
			// keys from the first ranges.
			return TVKeyEnum.KEY_3D;
		case BUTTON_A_2:
			return TVKeyEnum.KEY_RED;
		case BUTTON_B_2:
			return TVKeyEnum.KEY_GREEN;
		case BUTTON_BB_2:
			return TVKeyEnum.KEY_REWIND;
		case BUTTON_C_2:
			return TVKeyEnum.KEY_YELLOW;
		case BUTTON_MENU_2:
			return TVKeyEnum.KEY_MENU;
		case BUTTON_CH_MINUS_2:
			return TVKeyEnum.KEY_CHDOWN;
		case BUTTON_CH_PLUS_2:
			return TVKeyEnum.KEY_CHUP;
		case BUTTON_D_2:
			return TVKeyEnum.KEY_CYAN;
		case BUTTON_EXIT_2:
			return TVKeyEnum.KEY_EXIT;
		case BUTTON_FF_2:
			return TVKeyEnum.KEY_FF;
		case BUTTON_INFO_2:
			return TVKeyEnum.KEY_INFO;
		case BUTTON_MEDIA_2:
			return TVKeyEnum.KEY_W_LINK;
		case BUTTON_MTS_2:
			return TVKeyEnum.KEY_MTS;
		case BUTTON_MUTE_2:
			return TVKeyEnum.KEY_MUTE;
		case BUTTON_NET_2:
			return TVKeyEnum.KEY_RSS;
		case BUTTON_PAUSE_2:
			return TVKeyEnum.KEY_PAUSE;
		case BUTTON_PLAY_2:
			return TVKeyEnum.KEY_PLAY;
		case BUTTON_REC_2:
			return TVKeyEnum.KEY_REC;
		case BUTTON_RETURN_2:
			return TVKeyEnum.KEY_RETURN;
		case BUTTON_SOURCE_2:
			return TVKeyEnum.KEY_SOURCE;
		case BUTTON_STOP_2:
			return TVKeyEnum.KEY_STOP;
		case BUTTON_SUBTITLE_2:
			return TVKeyEnum.KEY_CAPTION;
		case BUTTON_TOOLS_2:
			return TVKeyEnum.KEY_TOOLS;

		// Any unlisted type, including the -1 default from a missing attribute, yields `Unknow`
		// instead of throwing.
		default:
			return TVKeyEnum.Unknow;
		}
	}

	/**
	 * Applies the standard `MeasureSpec` rules to one dimension. For example, with a preferred
	 * size of 120: EXACTLY 150 gives 150, AT_MOST 100 gives 100, AT_MOST 200 gives 120, and
	 * UNSPECIFIED gives 120.
	 */
	private int getMeasurement(int measureSpec, int preferred) {
		int specSize = MeasureSpec.getSize(measureSpec);
		int measurement = 0;

		switch (MeasureSpec.getMode(measureSpec)) {
		case MeasureSpec.EXACTLY:
			// This means the width of this view has been given.
			measurement = specSize;
			break;
		case MeasureSpec.AT_MOST:
			// Take the minimum of the preferred size and what
			// we were told to be.
			measurement = Math.min(preferred, specSize);
			break;
		// UNSPECIFIED imposes no limit, so the bitmap's own size is used.
		default:
			measurement = preferred;
			break;
		}

		return measurement;
	}

	/**
	 * Picks the drawable for the current type and theme, then stores a copy scaled by
	 * `scaleFactor`. When no case matches, `_Image` is left untouched.
	 */
	private void loadBitmap() {
		Bitmap bitmap = null;
		switch (currentButtonType) {
		case BUTTON_TYPE_NUM_0:
			// Pink check shared by every themed case. The substring test means any theme name
			// containing "Pink" counts, and a theme name with a lowercase "pink" does not.
			if (currentTheme.indexOf("Pink") > -1)
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnnum00_pink);
			else
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnnum00);
			break;
		case BUTTON_TYPE_NUM_1:
			if (currentTheme.indexOf("Pink") > -1)
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnnum01_pink);
			else
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnnum01);
			break;
		case BUTTON_TYPE_NUM_2:
			if (currentTheme.indexOf("Pink") > -1)
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnnum02_pink);
			else
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnnum02);
			break;
		case BUTTON_TYPE_NUM_3:
			if (currentTheme.indexOf("Pink") > -1)
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnnum03_pink);
			else
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnnum03);
			break;
		case BUTTON_TYPE_NUM_4:
			if (currentTheme.indexOf("Pink") > -1)
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnnum04_pink);
			else
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnnum04);
			break;
		case BUTTON_TYPE_NUM_5:
			if (currentTheme.indexOf("Pink") > -1)
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnnum05_pink);
			else
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnnum05);
			break;
		case BUTTON_TYPE_NUM_6:
			if (currentTheme.indexOf("Pink") > -1)
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnnum06_pink);
			else
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnnum06);
			break;
		case BUTTON_TYPE_NUM_7:
			if (currentTheme.indexOf("Pink") > -1)
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnnum07_pink);
			else
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnnum07);
			break;
		case BUTTON_TYPE_NUM_8:
			if (currentTheme.indexOf("Pink") > -1)
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnnum08_pink);
			else
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnnum08);
			break;
		case BUTTON_TYPE_NUM_9:
			if (currentTheme.indexOf("Pink") > -1)
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnnum09_pink);
			else
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnnum09);
			break;
		case BUTTON_TYPE_NUM_PRECH:
			if (currentTheme.indexOf("Pink") > -1)
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnnumpre_pink);
			else
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnnumpre);
			break;
		case BUTTON_TYPE_NUM_EPG:
			if (currentTheme.indexOf("Pink") > -1)
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnnumepg_pink);
			else
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnnumepg);
			break;

		case BUTTON_TYPE_TOOLBAR_TOOLS:
			if (currentTheme.indexOf("Pink") > -1)
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnbartools_pink);
			else
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnbartools);
			break;

		case BUTTON_TYPE_TOOLBAR_INFO:
			if (currentTheme.indexOf("Pink") > -1)
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnbarinfo_pink);
			else
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnbarinfo);
			break;
		case BUTTON_TYPE_TOOLBAR_SOURCE:
			if (currentTheme.indexOf("Pink") > -1)
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnbarsource_pink);
			else
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnbarsource);
			break;
		case BUTTON_TYPE_TOOLBAR_INTERNET:
			if (currentTheme.indexOf("Pink") > -1)
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnbarnet_pink);
			else
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnbarnet);
			break;
		case BUTTON_TYPE_TOOLBAR_MUTE:
			if (currentTheme.indexOf("Pink") > -1)
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnbarmute_pink);
			else
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnbarmute);
			break;

		case BUTTON_TYPE_CENTER_VOLUP:
			if (currentTheme.indexOf("Pink") > -1)
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btncentervolplus_pink);
			else
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btncentervolplus);
			break;
		case BUTTON_TYPE_CENTER_VOLDOWN:
			if (currentTheme.indexOf("Pink") > -1)
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btncentervolminus_pink);
			else
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btncentervolminus);
			break;
		case BUTTON_TYPE_CENTER_CHUP:
			if (currentTheme.indexOf("Pink") > -1)
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btncenterchplus_pink);
			else
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btncenterchplus);
			break;
		case BUTTON_TYPE_CENTER_CHDOWN:
			if (currentTheme.indexOf("Pink") > -1)
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btncenterchminus_pink);
			else
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btncenterchminus);
			break;
		case BUTTON_TYPE_CENTER_MENU:
			if (currentTheme.indexOf("Pink") > -1)
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btncentermenu_pink);
			else
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btncentermenu);
			break;
		case BUTTON_TYPE_CENTER_RETURN:
			if (currentTheme.indexOf("Pink") > -1)
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btncenterreturn_pink);
			else
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btncenterreturn);
			break;
		case BUTTON_TYPE_CENTER_OK:
			if (currentTheme.indexOf("Pink") > -1)
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btn_ok_pink);
			else
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btn_ok);
			break;
		// The four arrow images have no pink variant, so they look the same in every theme.
		case BUTTON_TYPE_CENTER_UP:
			bitmap = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.btncenterarrowup);
			break;
		case BUTTON_TYPE_CENTER_DOWN:
			bitmap = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.btncenterarrowdown);
			break;
		case BUTTON_TYPE_CENTER_LEFT:
			bitmap = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.btncenterarrowleft);
			break;
		case BUTTON_TYPE_CENTER_RIGHT:
			bitmap = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.btncenterarrowright);
			break;

		case BUTTON_TYPE_MEDIA_FASTBACK:
			if (currentTheme.indexOf("Pink") > -1)
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnmediabb_pink);
			else
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnmediabb);
			break;
		case BUTTON_TYPE_MEDIA_PAUSE:
			if (currentTheme.indexOf("Pink") > -1)
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnmediapause_pink);
			else
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnmediapause);
			break;
		case BUTTON_TYPE_MEDIA_MEDIA:
			if (currentTheme.indexOf("Pink") > -1)
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnmediamedia_pink);
			else
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnmediabutton);
			break;
		case BUTTON_TYPE_MEDIA_PLAY:
			if (currentTheme.indexOf("Pink") > -1)
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnmediaplay_pink);
			else
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnmediaplay);
			break;
		case BUTTON_TYPE_MEDIA_FASTFOW:
			if (currentTheme.indexOf("Pink") > -1)
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnmediaff_pink);
			else
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnmediaff);
			break;
		case BUTTON_TYPE_MEDIA_RECORD:
			if (currentTheme.indexOf("Pink") > -1)
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnmediarec_pink);
			else
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnmediarec);
			break;
		// The colour keys A to D keep their own colours in every theme, so there is no pink
		// branch.
		case BUTTON_TYPE_MEDIA_A:
			bitmap = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.btnmediaa);
			break;
		case BUTTON_TYPE_MEDIA_B:
			bitmap = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.btnmediab);
			break;
		case BUTTON_TYPE_MEDIA_C:
			bitmap = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.btnmediac);
			break;
		case BUTTON_TYPE_MEDIA_D:
			bitmap = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.btnmediad);
			break;
		case BUTTON_TYPE_MEDIA_3D:
			if (currentTheme.indexOf("Pink") > -1)
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnmedia3d_pink);
			else
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnmedia3d);
			break;
		case BUTTON_TYPE_MEDIA_STOP:
			if (currentTheme.indexOf("Pink") > -1)
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnmediastop_pink);
			else
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnmediastop);
			break;
		case BUTTON_TYPE_MEDIA_SUBT:
			if (currentTheme.indexOf("Pink") > -1)
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnmediasubt_pink);
			else
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnmediasubt);
			break;
		case BUTTON_TYPE_MEDIA_MTS:
			if (currentTheme.indexOf("Pink") > -1)
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnmediamts_pink);
			else
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnmediamts);
			break;
		case BUTTON_TYPE_MEDIA_EXIT:
			if (currentTheme.indexOf("Pink") > -1)
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnmediaexit_pink);
			else
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnmediaexit);
			break;

		// Widget images are fixed and ignore the theme.
		case WIDGET_BUTTON_MUTE:
			bitmap = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.widget_mute);
			break;

		case WIDGET_BUTTON_VOL_PLUS:
			bitmap = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.widget_vol_plus);
			break;

		case WIDGET_BUTTON_VOL_MINUS:
			bitmap = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.widget_vol_minus);
			break;

		case WIDGET_BUTTON_CH_PLUS:
			bitmap = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.widget_ch_plus);
			break;

		case WIDGET_BUTTON_CH_MINUS:
			bitmap = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.widget_ch_minus);
			break;

		// duplicate 2
		case BUTTON_3D_2:
			if (currentTheme.indexOf("Pink") > -1)
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btn3d2_pink);
			else
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btn3d2);
			break;

		case BUTTON_A_2:
			bitmap = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.btna2);
			break;

		case BUTTON_B_2:
			bitmap = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.btnb2);
			break;

		case BUTTON_BB_2:
			if (currentTheme.indexOf("Pink") > -1)
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnbb2_pink);
			else
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnbb2);
			break;

		case BUTTON_C_2:
			bitmap = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.btnc2);
			break;

		case BUTTON_MENU_2:
			if (currentTheme.indexOf("Pink") > -1)
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btncenter_menu2_pink);
			else
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btncenter_menu2);
			break;

		case BUTTON_CH_MINUS_2:
			if (currentTheme.indexOf("Pink") > -1)
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnchminus2_pink);
			else
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnchminus2);
			break;

		case BUTTON_CH_PLUS_2:
			if (currentTheme.indexOf("Pink") > -1)
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnchplus2_pink);
			else
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnchplus2);
			break;

		case BUTTON_D_2:
			bitmap = BitmapFactory.decodeResource(this.getResources(),
					R.drawable.btnd2);
			break;

		case BUTTON_EXIT_2:
			if (currentTheme.indexOf("Pink") > -1)
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnexit2_pink);
			else
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnexit2);
			break;

		case BUTTON_FF_2:
			if (currentTheme.indexOf("Pink") > -1)
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnff2_pink);
			else
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnff2);
			break;

		case BUTTON_INFO_2:
			if (currentTheme.indexOf("Pink") > -1)
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btninfo2_pink);
			else
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btninfo2);
			break;

		case BUTTON_MEDIA_2:
			if (currentTheme.indexOf("Pink") > -1)
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnmedia2_pink);
			else
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnmedia2);
			break;

		case BUTTON_MTS_2:
			if (currentTheme.indexOf("Pink") > -1)
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnmts2_pink);
			else
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnmts2);
			break;

		case BUTTON_MUTE_2:
			if (currentTheme.indexOf("Pink") > -1)
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnmute2_pink);
			else
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnmute2);
			break;

		case BUTTON_NET_2:
			if (currentTheme.indexOf("Pink") > -1)
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnnet2_pink);
			else
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnnet2);
			break;

		case BUTTON_PAUSE_2:
			if (currentTheme.indexOf("Pink") > -1)
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnpause2_pink);
			else
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnpause2);
			break;

		case BUTTON_PLAY_2:
			if (currentTheme.indexOf("Pink") > -1)
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnplay2_pink);
			else
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnplay2);
			break;

		case BUTTON_REC_2:
			if (currentTheme.indexOf("Pink") > -1)
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnrec2_pink);
			else
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnrec2);
			break;

		case BUTTON_RETURN_2:
			if (currentTheme.indexOf("Pink") > -1)
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnreturn2_pink);
			else
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnreturn2);
			break;

		case BUTTON_SOURCE_2:
			if (currentTheme.indexOf("Pink") > -1)
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnsource2_pink);
			else
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnsource2);
			break;

		case BUTTON_STOP_2:
			if (currentTheme.indexOf("Pink") > -1)
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnstop2_pink);
			else
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnstop2);
			break;

		case BUTTON_SUBTITLE_2:
			if (currentTheme.indexOf("Pink") > -1)
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnsubt2_pink);
			else
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btnsubt2);
			break;

		case BUTTON_TOOLS_2:
			if (currentTheme.indexOf("Pink") > -1)
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btntools2_pink);
			else
				bitmap = BitmapFactory.decodeResource(this.getResources(),
						R.drawable.btntools2);
			break;
		}
		// Scales width and height equally. `decodeResource` may already have adjusted the bitmap
		// for screen density, and this factor is applied on top of that.
		Matrix matrix = new Matrix();
		matrix.postScale(scaleFactor, scaleFactor);

		// With filtering on, a 100x80 source and a factor of 1.2286 yields a scaled copy of
		// roughly 123 by 98 pixels.
		if (bitmap != null)
			_Image = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(),
					bitmap.getHeight(), matrix, true);
	}

	/**
	 * Prefers the scaled image's height. `_Image` must already be loaded, which the attribute
	 * constructor does before the first layout pass.
	 */
	private int measureHeight(int measureSpec) {
		return getMeasurement(measureSpec, _Image.getHeight());
	}

	/**
	 * Same rule as `measureHeight`, but using the scaled image's width.
	 */
	private int measureWidth(int measureSpec) {
		return getMeasurement(measureSpec, _Image.getWidth());
	}

	/**
	 * Sends the key for the current type to the listener, with the same type-to-key mapping as
	 * `getCurrentTVKeyEnum`. Nothing is sent when no listener is set.
	 */
	private void raiseButtonEvent() {
		if (listener != null) {
			// There is no default case, so an unknown type sends nothing at all; it does not send
			// `Unknow`.
			switch (currentButtonType) {
			case BUTTON_TYPE_NUM_0:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_0);
				break;
			case BUTTON_TYPE_NUM_1:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_1);
				break;
			case BUTTON_TYPE_NUM_2:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_2);
				break;
			case BUTTON_TYPE_NUM_3:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_3);
				break;
			case BUTTON_TYPE_NUM_4:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_4);
				break;
			case BUTTON_TYPE_NUM_5:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_5);
				break;
			case BUTTON_TYPE_NUM_6:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_6);
				break;
			case BUTTON_TYPE_NUM_7:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_7);
				break;
			case BUTTON_TYPE_NUM_8:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_8);
				break;
			case BUTTON_TYPE_NUM_9:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_9);
				break;
			case BUTTON_TYPE_NUM_PRECH:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_PRECH);
				break;
			case BUTTON_TYPE_NUM_EPG:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_GUIDE);
				break;

			case BUTTON_TYPE_TOOLBAR_TOOLS:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_TOOLS);
				break;
			case BUTTON_TYPE_TOOLBAR_INFO:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_INFO);
				break;
			case BUTTON_TYPE_TOOLBAR_SOURCE:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_SOURCE);
				break;
			case BUTTON_TYPE_TOOLBAR_INTERNET:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_RSS);
				break;
			case BUTTON_TYPE_TOOLBAR_MUTE:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_MUTE);
				break;

			case BUTTON_TYPE_CENTER_VOLUP:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_VOLUP);
				break;
			case BUTTON_TYPE_CENTER_VOLDOWN:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_VOLDOWN);
				break;
			case BUTTON_TYPE_CENTER_CHUP:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_CHUP);
				break;
			case BUTTON_TYPE_CENTER_CHDOWN:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_CHDOWN);
				break;
			case BUTTON_TYPE_CENTER_MENU:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_MENU);
				break;
			case BUTTON_TYPE_CENTER_RETURN:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_RETURN);
				break;
			case BUTTON_TYPE_CENTER_OK:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_ENTER);
				break;
			case BUTTON_TYPE_CENTER_UP:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_UP);
				break;
			case BUTTON_TYPE_CENTER_DOWN:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_DOWN);
				break;
			case BUTTON_TYPE_CENTER_LEFT:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_LEFT);
				break;
			case BUTTON_TYPE_CENTER_RIGHT:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_RIGHT);
				break;

			case BUTTON_TYPE_MEDIA_FASTBACK:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_REWIND);
				break;
			case BUTTON_TYPE_MEDIA_PAUSE:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_PAUSE);
				break;
			case BUTTON_TYPE_MEDIA_MEDIA:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_W_LINK);
				break;
			case BUTTON_TYPE_MEDIA_PLAY:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_PLAY);
				break;
			case BUTTON_TYPE_MEDIA_FASTFOW:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_FF);
				break;
			case BUTTON_TYPE_MEDIA_RECORD:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_REC);
				break;
			case BUTTON_TYPE_MEDIA_A:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_RED);
				break;
			case BUTTON_TYPE_MEDIA_B:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_GREEN);
				break;
			case BUTTON_TYPE_MEDIA_C:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_YELLOW);
				break;
			case BUTTON_TYPE_MEDIA_D:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_CYAN);
				break;
			case BUTTON_TYPE_MEDIA_3D:
				listener.OnButtonClickedEventListener(this,
						TVKeyEnum.KEY_PANNEL_CHDOWN);
				break;
			case BUTTON_TYPE_MEDIA_STOP:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_STOP);
				break;
			case BUTTON_TYPE_MEDIA_SUBT:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_CAPTION);
				break;
			case BUTTON_TYPE_MEDIA_MTS:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_MTS);
				break;
			case BUTTON_TYPE_MEDIA_EXIT:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_EXIT);
				break;

			case WIDGET_BUTTON_MUTE:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_MUTE);
				break;

			case WIDGET_BUTTON_VOL_PLUS:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_VOLUP);
				break;

			case WIDGET_BUTTON_VOL_MINUS:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_VOLDOWN);
				break;

			case WIDGET_BUTTON_CH_PLUS:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_CHUP);
				break;

			case WIDGET_BUTTON_CH_MINUS:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_CHDOWN);
				break;

			// duplicate button
			case BUTTON_3D_2:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_3D);
				break;
			case BUTTON_A_2:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_RED);
				break;
			case BUTTON_B_2:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_GREEN);
				break;
			case BUTTON_BB_2:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_REWIND);
				break;
			case BUTTON_C_2:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_YELLOW);
				break;
			case BUTTON_MENU_2:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_MENU);
				break;
			case BUTTON_CH_MINUS_2:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_CHDOWN);
				break;
			case BUTTON_CH_PLUS_2:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_CHUP);
				break;
			case BUTTON_D_2:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_CYAN);
				break;
			case BUTTON_EXIT_2:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_EXIT);
				break;
			case BUTTON_FF_2:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_FF);
				break;
			case BUTTON_INFO_2:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_INFO);
				break;
			case BUTTON_MEDIA_2:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_W_LINK);
				break;
			case BUTTON_MTS_2:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_MTS);
				break;
			case BUTTON_MUTE_2:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_MUTE);
				break;
			case BUTTON_NET_2:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_RSS);
				break;
			case BUTTON_PAUSE_2:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_PAUSE);
				break;
			case BUTTON_PLAY_2:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_PLAY);
				break;
			case BUTTON_REC_2:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_REC);
				break;
			case BUTTON_RETURN_2:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_RETURN);
				break;
			case BUTTON_SOURCE_2:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_SOURCE);
				break;
			case BUTTON_STOP_2:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_STOP);
				break;
			case BUTTON_SUBTITLE_2:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_CAPTION);
				break;
			case BUTTON_TOOLS_2:
				listener.OnButtonClickedEventListener(this, TVKeyEnum.KEY_TOOLS);
				break;
			}
		}
	}

	/**
	 * Paints the scaled bitmap at the view's top-left corner at its own size. It also drives the
	 * tap fade by lowering the alpha on each frame while the flag is set.
	 */
	@Override
	protected void onDraw(Canvas canvas) {
		// A new anti-aliased `Paint` per frame starts at full alpha, so frames drawn outside the
		// fade are always opaque.
		Paint imagePaint = new Paint();
		imagePaint.setAntiAlias(true);

		// fade the image out after a click, then restore full opacity
		if (isAnimationEnabled) {
			// Each frame draws at the current alpha and then lowers it by 10. Frame 1 draws at
			// 255, frame 2 at 245, and so on down to frame 25 at 15.
			imagePaint.setAlpha(currentAlpha);
			currentAlpha = currentAlpha - 10;
			// On frame 26 the alpha would drop from 5 to -5. The paint is therefore reset to 255
			// before drawing, and the fade ends with the image fully visible.
			if (currentAlpha <= 0) {
				imagePaint.setAlpha(255);
				currentAlpha = 255;
				isAnimationEnabled = false;
			}
		}

		// Drawn without scaling to the view's bounds. A measured size smaller than the image, from
		// an AT_MOST or EXACTLY limit, does not shrink the picture.
		canvas.drawBitmap(_Image, 0, 0, imagePaint);

		// Requests the next frame only while the fade is still active. The frame that clears the
		// flag therefore stops the loop.
		if (isAnimationEnabled)
			invalidate();
	}

	/**
	 * Sizes the view from the scaled image, within the parent's limits, as computed by
	 * `getMeasurement`.
	 */
	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// Setting the dimensions of the view
		this.setMeasuredDimension(measureWidth(widthMeasureSpec),
				measureHeight(heightMeasureSpec));
	}

	/**
	 * Replaces any earlier listener, because only one is kept. Passing null stops tap events while
	 * keeping the animation and vibration.
	 */
	public void setOnButtonClickedEventListener(
			OnButtonClickedEventListener listener) {
		this.listener = listener;
	}
}
