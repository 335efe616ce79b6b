/*
 * Provides an image-based remote-control button whose integer type picks both the bitmap it draws
 * and the TV key it reports. The type comes from a layout attribute. Construction reads the type,
 * the theme and the vibration setting, derives a scale factor from the screen size, then decodes
 * and scales one bitmap; onMeasure sizes the view to that bitmap. A short tap fades the image,
 * optionally vibrates, and passes the mapped key to the registered listener. A tap here means a
 * release within 500 ms that did not follow a long press. A long press instead shows the key's
 * description in a toast. The type-to-key table is written twice, in getCurrentTVKeyEnum and
 * raiseButtonEvent, and the type-to-image table once in loadBitmap, so a new type has to be added
 * in all three places.
 */
package com.ElvoVia.GUIComponent;

import android.content.Context;
import android.content.res.TypedArray;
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
 * 簡易按鈕實做<br>
 * 提供一個簡易的按鈕實做, 點擊時觸發相對應按鍵事件. <br>
 */
public class RCButton extends ImageView {

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////
	// View 用內容 //
	// ///////////////////////////////////////////////////////////////////////////////////////////////////////
	public static final int WIDGET_BUTTON_MUTE = 100;
	/**
	 * These widget types, starting with WIDGET_BUTTON_MUTE = 100 above, sit apart from the
	 * consecutive 0–42 BUTTON_TYPE range. Each reports the same key as a toolbar or center button;
	 * for example, WIDGET_BUTTON_VOL_PLUS and BUTTON_TYPE_CENTER_VOLUP both give KEY_VOLUP. Each
	 * widget type always uses its own widget image, whatever the theme.
	 */
	public static final int WIDGET_BUTTON_VOL_PLUS = 101;
	public static final int WIDGET_BUTTON_VOL_MINUS = 102;
	public static final int WIDGET_BUTTON_CH_PLUS = 103;
	public static final int WIDGET_BUTTON_CH_MINUS = 104;
	// 1.0f = 650
	public final int DesignHeight = 650;
	// 按鈕種類
	private int currentButtonType;
	// 縮放系數
	private float scaleFactor;
	// 裝置長度
	private int _DeviceH;
	// 按鈕圖
	private Bitmap _Image;
	/**
	 * 動畫相關變數
	 */
	private boolean isAnimationEnabled = false;
	/**
	 * Opacity for the next animated frame. onDraw lowers it by 10 per frame from 255 and puts it
	 * back to 255 once it reaches zero or below, so it is 255 whenever no fade is running.
	 */
	private int currentAlpha = 255;
	// ///////////////////////////////////////////////////////////////////////////////////////////////////////

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////
	// 事件 //
	// ///////////////////////////////////////////////////////////////////////////////////////////////////////
	private OnButtonClickedEventListener listener;

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////
	// 震動 //
	// ///////////////////////////////////////////////////////////////////////////////////////////////////////
	/**
	 * 是否允許震動
	 */
	private boolean allowVibration = true;
	// ///////////////////////////////////////////////////////////////////////////////////////////////////////

	/**
	 * 主題相關
	 */
	private String currentTheme = "";

	/**
	 * Elapsed-realtime timestamp in ms of the latest ACTION_DOWN. ACTION_UP subtracts it to get
	 * lastTouchDiff, the press duration that decides whether the release counts as a click.
	 */
	private long lastTouchTime = 0;
	private long lastTouchDiff = 0;
	/**
	 * Set when the long-click tooltip fires and cleared on every ACTION_DOWN, so the ACTION_UP
	 * that ends a long press never also counts as a click.
	 */
	private boolean longClickShown = false;

	/**
	 * This constructor sets none of the type, theme, scale, bitmap or touch listeners. As a result
	 * _Image stays null and the view draws nothing. It measures to 0 unless the parent imposes an
	 * exact size, and it has no tap or long-press handling.
	 */
	public RCButton(Context context) {
		super(context);
	}

	public RCButton(final Context context, final AttributeSet attrs) {
		super(context, attrs);
		// Reads the attributes declared under R.styleable.RCButton. The button type is taken from
		// index 0 of that array, so it must stay the first attribute there, and BUTTON_TYPE_NUM_0
		// is used when it is absent. The finally block recycles the array even if the read throws.
		TypedArray a = context.getTheme().obtainStyledAttributes(attrs, R.styleable.RCButton, 0, 0);
		lastTouchTime = 0;
		lastTouchDiff = 0;
		try {
			// 擷取按鈕種類配置, 預設為 BUTTON_TYPE_NUM_0
			this.currentButtonType = a.getInteger(0, BUTTON_TYPE_NUM_0);
		} finally {
			a.recycle();
		}
		// In the layout editor preview, settings are not read. The fixed theme Brown does not
		// contain Pink, so the default images are shown.
		if (isInEditMode()) {
			currentTheme = "Brown";
		} else {
			// Any stored theme name containing Pink switches loadBitmap to the pink image
			// variants; every other name uses the default set.
			currentTheme = SettingUtils.GetSettingValue(context, SettingKeyEnum.Theme);
		}
		// 取得裝置長度
		_DeviceH = getResources().getDisplayMetrics().heightPixels;
		// 取得裝置長度對應於設計時長度的縮放系數, 並依螢幕大小調整
		scaleFactor = ((float) _DeviceH / (float) DesignHeight);
		// Adjusts the height ratio by screen class, with the branches checked in order. Width 250
		// or less adds 0.25. Width at least 600 with height at least 1024 subtracts 0.6, or
		// instead forces 1.0 when width is also at least 900 and height at least 1200. Width at
		// least 400 with height at least 720 subtracts 0.4. Any other screen adds 0.25. Examples:
		// 480×800 gives 800/650 ≈ 1.231 − 0.4 ≈ 0.831; 800×1280 gives 1.969 − 0.6 ≈ 1.369;
		// 1200×1920 gives exactly 1.0; 320×480 gives 0.738 + 0.25 ≈ 0.988.
		if (getResources().getDisplayMetrics().widthPixels <= 250) {
			scaleFactor += 0.25f;
		} else if (getResources().getDisplayMetrics().widthPixels >= 600 && getResources().getDisplayMetrics().heightPixels >= 1024) {
			if (getResources().getDisplayMetrics().widthPixels >= 900 && getResources().getDisplayMetrics().heightPixels >= 1200) {
				scaleFactor = 1.0f;
			} else {
				scaleFactor -= 0.6f;
			}
		} else if (getResources().getDisplayMetrics().widthPixels >= 400 && getResources().getDisplayMetrics().heightPixels >= 720) {
			scaleFactor -= 0.4f;
		} else {
			scaleFactor += 0.25f;
		}
		// Clears the will-not-draw flag so the framework calls onDraw, which paints _Image itself
		// and runs the fade.
		setWillNotDraw(false);
		// Must come after currentButtonType, currentTheme and scaleFactor are set above, because
		// loadBitmap reads all three to choose and size the image.
		loadBitmap();

		// Vibration is read only once, here, so a later change to the setting does not reach
		// buttons that already exist. The editor preview never vibrates.
		if (isInEditMode()) {
			allowVibration = false;
		} else {
			allowVibration = SettingUtils.GetSettingBoolValue(context, SettingKeyEnum.AllowVibration);
		}

		this.setOnTouchListener(new OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent e) {
				// Only ACTION_DOWN and ACTION_UP are examined. A gesture that ends without
				// ACTION_UP, such as a cancel, never clicks.
				if (e.getAction() == MotionEvent.ACTION_DOWN) {
					Log.i("RCButton", "MotionEvent.ACTION_DOWN");
					lastTouchTime = SystemClock.elapsedRealtime();
					longClickShown = false;
				}
				if (e.getAction() == MotionEvent.ACTION_UP) {
					// Press duration in ms. Example: a down at 10000 and an up at 10320 gives 320,
					// which clicks. An up at 10600 gives 600, which does nothing even if no
					// tooltip appeared.
					lastTouchDiff = SystemClock.elapsedRealtime() - lastTouchTime;
					// 短按才視為點擊, 長按交由提示訊息處理
					if (lastTouchDiff <= 500 && !longClickShown) {
						animateClick();
					}
					Log.i("RCButton", "MotionEvent.ACTION_UP");
				}
				// Returning false passes the event on to the view's own touch handling. That
				// handling is what detects the long press and calls the long-click listener below,
				// so returning true here would stop tooltips from showing.
				return false;
			}
		});
		this.setOnLongClickListener(new OnLongClickListener() {
			@Override
			public boolean onLongClick(View arg0) {
				// The flag is set before the toast so the following ACTION_UP skips animateClick.
				// Returning true marks the long click as handled.
				longClickShown = true;
				displayToolTip();
				return true;
			}
		});
	}

	/**
	 * 使用動畫展示點擊至此的狀態
	 */
	private void animateClick() {
		// Starts the fade that onDraw carries out, then vibrates and reports the key, all on the
		// thread that delivered the touch. requestLayout asks for a new measure pass and
		// invalidate schedules the first animated frame.
		isAnimationEnabled = true;
		requestLayout();
		invalidate();
		// ///////////////////////////////////////////////////////////////////////////////////////////////////////
		// 執行經設定的震動, 預設會是True //
		// ///////////////////////////////////////////////////////////////////////////////////////////////////////
		if (allowVibration == true) {
			// Vibrates for 50 ms when the setting allows it. The call needs the vibrate
			// permission; a SecurityException is only printed, so raiseButtonEvent below still
			// runs.
			final Vibrator vibrator = (Vibrator) getContext().getSystemService(Context.VIBRATOR_SERVICE);
			try {
				final long milliseconds = 50;
				vibrator.vibrate(milliseconds);
			} catch (final SecurityException e) {
				e.printStackTrace();
			}
		}
		// ///////////////////////////////////////////////////////////////////////////////////////////////////////
		raiseButtonEvent();
	}

	/**
	 * 顯示提示訊息
	 */
	private void displayToolTip() {
		// Shows, as a short toast, the text TVKeyUtils gives for this button's key. A type with no
		// mapping passes TVKeyEnum.Unknow to getKeyDescription.
		TVKeyEnum currentKeyEnum = getCurrentTVKeyEnum();
		String toolTipStr = TVKeyUtils.getKeyDescription(currentKeyEnum);
		Toast.makeText(getContext(), toolTipStr, Toast.LENGTH_SHORT).show();
	}

	/**
	 * Returns the current tv key enum.
	 * 
	 * @return the current tv key enum
	 */
	private TVKeyEnum getCurrentTVKeyEnum() {
		// Maps the button type to its key, starting from TVKeyEnum.Unknow so that an unlisted type
		// returns that value. Within this class it is used only for the tooltip. raiseButtonEvent
		// holds its own copy of the same table, and the two must stay identical for the toast to
		// describe the key that is actually sent.
		TVKeyEnum keyenum = TVKeyEnum.Unknow;
		switch (currentButtonType) {
		case RCButton.BUTTON_TYPE_NUM_0:
			keyenum = TVKeyEnum.KEY_0;
			break;
		case RCButton.BUTTON_TYPE_NUM_1:
			keyenum = TVKeyEnum.KEY_1;
			break;
		case RCButton.BUTTON_TYPE_NUM_2:
			keyenum = TVKeyEnum.KEY_2;
			break;
		case RCButton.BUTTON_TYPE_NUM_3:
			keyenum = TVKeyEnum.KEY_3;
			break;
		case RCButton.BUTTON_TYPE_NUM_4:
			keyenum = TVKeyEnum.KEY_4;
			break;
		case RCButton.BUTTON_TYPE_NUM_5:
			keyenum = TVKeyEnum.KEY_5;
			break;
		case RCButton.BUTTON_TYPE_NUM_6:
			keyenum = TVKeyEnum.KEY_6;
			break;
		case RCButton.BUTTON_TYPE_NUM_7:
			keyenum = TVKeyEnum.KEY_7;
			break;
		case RCButton.BUTTON_TYPE_NUM_8:
			keyenum = TVKeyEnum.KEY_8;
			break;
		case RCButton.BUTTON_TYPE_NUM_9:
			keyenum = TVKeyEnum.KEY_9;
			break;
		case RCButton.BUTTON_TYPE_NUM_PRECH:
			keyenum = TVKeyEnum.KEY_PRECH;
			break;
		case RCButton.BUTTON_TYPE_NUM_EPG:
			keyenum = TVKeyEnum.KEY_GUIDE;
			break;
		case RCButton.BUTTON_TYPE_TOOLBAR_TOOLS:
			keyenum = TVKeyEnum.KEY_TOOLS;
			break;
		case RCButton.BUTTON_TYPE_TOOLBAR_INFO:
			keyenum = TVKeyEnum.KEY_INFO;
			break;
		case RCButton.BUTTON_TYPE_TOOLBAR_SOURCE:
			keyenum = TVKeyEnum.KEY_SOURCE;
			break;
		case RCButton.BUTTON_TYPE_TOOLBAR_INTERNET:
			keyenum = TVKeyEnum.KEY_RSS;
			break;
		case RCButton.BUTTON_TYPE_TOOLBAR_MUTE:
			keyenum = TVKeyEnum.KEY_MUTE;
			break;
		case RCButton.BUTTON_TYPE_CENTER_VOLUP:
			keyenum = TVKeyEnum.KEY_VOLUP;
			break;
		case RCButton.BUTTON_TYPE_CENTER_VOLDOWN:
			keyenum = TVKeyEnum.KEY_VOLDOWN;
			break;
		case RCButton.BUTTON_TYPE_CENTER_CHUP:
			keyenum = TVKeyEnum.KEY_CHUP;
			break;
		case RCButton.BUTTON_TYPE_CENTER_CHDOWN:
			keyenum = TVKeyEnum.KEY_CHDOWN;
			break;
		case RCButton.BUTTON_TYPE_CENTER_MENU:
			keyenum = TVKeyEnum.KEY_MENU;
			break;
		case RCButton.BUTTON_TYPE_CENTER_RETURN:
			keyenum = TVKeyEnum.KEY_RETURN;
			break;
		case RCButton.BUTTON_TYPE_CENTER_OK:
			keyenum = TVKeyEnum.KEY_ENTER;
			break;
		case RCButton.BUTTON_TYPE_CENTER_UP:
			keyenum = TVKeyEnum.KEY_UP;
			break;
		case RCButton.BUTTON_TYPE_CENTER_DOWN:
			keyenum = TVKeyEnum.KEY_DOWN;
			break;
		case RCButton.BUTTON_TYPE_CENTER_LEFT:
			keyenum = TVKeyEnum.KEY_LEFT;
			break;
		case RCButton.BUTTON_TYPE_CENTER_RIGHT:
			keyenum = TVKeyEnum.KEY_RIGHT;
			break;
		case RCButton.BUTTON_TYPE_MEDIA_PAUSE:
			keyenum = TVKeyEnum.KEY_PAUSE;
			break;
		case RCButton.BUTTON_TYPE_MEDIA_FASTBACK:
			keyenum = TVKeyEnum.KEY_REWIND;
			break;
		case RCButton.BUTTON_TYPE_MEDIA_MEDIA:
			keyenum = TVKeyEnum.KEY_W_LINK;
			break;
		case RCButton.BUTTON_TYPE_MEDIA_PLAY:
			keyenum = TVKeyEnum.KEY_PLAY;
			break;
		case RCButton.BUTTON_TYPE_MEDIA_FASTFOW:
			keyenum = TVKeyEnum.KEY_FF;
			break;
		case RCButton.BUTTON_TYPE_MEDIA_RECORD:
			keyenum = TVKeyEnum.KEY_REC;
			break;
		// Media buttons A to D report the red, green, yellow and cyan colour keys in that order;
		// raiseButtonEvent sends the same four.
		case RCButton.BUTTON_TYPE_MEDIA_A:
			keyenum = TVKeyEnum.KEY_RED;
			break;
		case RCButton.BUTTON_TYPE_MEDIA_B:
			keyenum = TVKeyEnum.KEY_GREEN;
			break;
		case RCButton.BUTTON_TYPE_MEDIA_C:
			keyenum = TVKeyEnum.KEY_YELLOW;
			break;
		case RCButton.BUTTON_TYPE_MEDIA_D:
			keyenum = TVKeyEnum.KEY_CYAN;
			break;
		// The 3D type reports KEY_PANNEL_CHDOWN, and raiseButtonEvent sends that same key for it.
		case RCButton.BUTTON_TYPE_MEDIA_3D:
			keyenum = TVKeyEnum.KEY_PANNEL_CHDOWN;
			break;
		case RCButton.BUTTON_TYPE_MEDIA_STOP:
			keyenum = TVKeyEnum.KEY_STOP;
			break;
		case RCButton.BUTTON_TYPE_MEDIA_SUBT:
			keyenum = TVKeyEnum.KEY_CAPTION;
			break;
		case RCButton.BUTTON_TYPE_MEDIA_MTS:
			keyenum = TVKeyEnum.KEY_MTS;
			break;
		case RCButton.BUTTON_TYPE_MEDIA_EXIT:
			keyenum = TVKeyEnum.KEY_EXIT;
			break;
		case RCButton.WIDGET_BUTTON_MUTE:
			keyenum = TVKeyEnum.KEY_MUTE;
			break;
		case RCButton.WIDGET_BUTTON_VOL_PLUS:
			keyenum = TVKeyEnum.KEY_VOLUP;
			break;
		case RCButton.WIDGET_BUTTON_VOL_MINUS:
			keyenum = TVKeyEnum.KEY_VOLDOWN;
			break;
		case RCButton.WIDGET_BUTTON_CH_PLUS:
			keyenum = TVKeyEnum.KEY_CHUP;
			break;
		case RCButton.WIDGET_BUTTON_CH_MINUS:
			keyenum = TVKeyEnum.KEY_CHDOWN;
			break;
		}
		return keyenum;
	}

	/**
	 * 計算最終圖片長寬(容錯化)
	 * 
	 * @param measureSpec
	 *            計量規格
	 * @param defaultSize
	 *            調整後預設值
	 * @return 最終值
	 */
	private int getMeasurement(final int measureSpec, final int defaultSize) {
		// Resolves one dimension from the parent's constraint and the bitmap's size. UNSPECIFIED
		// keeps defaultSize, AT_MOST takes the smaller of the two, and EXACTLY takes the parent's
		// size. Example: a 120 px bitmap under AT_MOST 100 measures 100, under EXACTLY 150
		// measures 150, and under UNSPECIFIED stays 120. onDraw still paints the bitmap at its own
		// size from the top-left, so a smaller result crops it and a larger one leaves empty
		// space.
		final int specSize = MeasureSpec.getSize(measureSpec);
		int r = defaultSize;
		switch (MeasureSpec.getMode(measureSpec)) {
		case MeasureSpec.UNSPECIFIED:
			// Use the desired size
			break;
		case MeasureSpec.AT_MOST:
			// Use the minimum of the desired size and that given in
			// measureSpec
			r = Math.min(defaultSize, specSize);
			break;
		case MeasureSpec.EXACTLY:
			// Use the measureSpec value
			r = specSize;
			break;
		}

		return r;
	}

	/**
	 * 載入圖片並配合縮放系數調整大小
	 */
	private void loadBitmap() {
		// Chooses the drawable for the button type, using the _pink variant when the theme
		// contains Pink. The four arrows, the four colour keys and the five widget types have one
		// image whatever the theme. A type with no case leaves _DecodedImage null, so _Image keeps
		// its earlier value, which is null during construction.
		Matrix scale_mtx;
		Bitmap resizeForImageView = null;
		Bitmap _DecodedImage = null;
		switch (currentButtonType) {
		// ///////////////////////////////////////////////////////////////////////////////////////////////////////
		// 判斷按鈕種類, 並套用相對應圖片 //
		// ///////////////////////////////////////////////////////////////////////////////////////////////////////
		case RCButton.BUTTON_TYPE_NUM_0:
			// indexOf greater than -1 is a case-sensitive substring test, so any theme name that
			// contains Pink anywhere selects the pink images.
			if (currentTheme.indexOf("Pink") > -1) {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnnum00_pink);
			} else {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnnum00);
			}
			break;
		case RCButton.BUTTON_TYPE_NUM_1:
			if (currentTheme.indexOf("Pink") > -1) {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnnum01_pink);
			} else {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnnum01);
			}
			break;
		case RCButton.BUTTON_TYPE_NUM_2:
			if (currentTheme.indexOf("Pink") > -1) {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnnum02_pink);
			} else {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnnum02);
			}
			break;
		case RCButton.BUTTON_TYPE_NUM_3:
			if (currentTheme.indexOf("Pink") > -1) {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnnum03_pink);
			} else {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnnum03);
			}
			break;
		case RCButton.BUTTON_TYPE_NUM_4:
			if (currentTheme.indexOf("Pink") > -1) {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnnum04_pink);
			} else {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnnum04);
			}
			break;
		case RCButton.BUTTON_TYPE_NUM_5:
			if (currentTheme.indexOf("Pink") > -1) {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnnum05_pink);
			} else {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnnum05);
			}
			break;
		case RCButton.BUTTON_TYPE_NUM_6:
			if (currentTheme.indexOf("Pink") > -1) {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnnum06_pink);
			} else {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnnum06);
			}
			break;
		case RCButton.BUTTON_TYPE_NUM_7:
			if (currentTheme.indexOf("Pink") > -1) {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnnum07_pink);
			} else {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnnum07);
			}
			break;
		case RCButton.BUTTON_TYPE_NUM_8:
			if (currentTheme.indexOf("Pink") > -1) {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnnum08_pink);
			} else {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnnum08);
			}
			break;
		case RCButton.BUTTON_TYPE_NUM_9:
			if (currentTheme.indexOf("Pink") > -1) {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnnum09_pink);
			} else {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnnum09);
			}
			break;
		case RCButton.BUTTON_TYPE_NUM_PRECH:
			if (currentTheme.indexOf("Pink") > -1) {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnnumpre_pink);
			} else {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnnumpre);
			}
			break;
		case RCButton.BUTTON_TYPE_NUM_EPG:
			if (currentTheme.indexOf("Pink") > -1) {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnnumepg_pink);
			} else {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnnumepg);
			}
			break;
		case RCButton.BUTTON_TYPE_TOOLBAR_TOOLS:
			if (currentTheme.indexOf("Pink") > -1) {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnbartools_pink);
			} else {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnbartools);
			}
			break;
		case RCButton.BUTTON_TYPE_TOOLBAR_INFO:
			if (currentTheme.indexOf("Pink") > -1) {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnbarinfo_pink);
			} else {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnbarinfo);
			}
			break;
		case RCButton.BUTTON_TYPE_TOOLBAR_SOURCE:
			if (currentTheme.indexOf("Pink") > -1) {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnbarsource_pink);
			} else {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnbarsource);
			}
			break;
		case RCButton.BUTTON_TYPE_TOOLBAR_INTERNET:
			if (currentTheme.indexOf("Pink") > -1) {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnbarnet_pink);
			} else {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnbarnet);
			}
			break;
		case RCButton.BUTTON_TYPE_TOOLBAR_MUTE:
			if (currentTheme.indexOf("Pink") > -1) {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnbarmute_pink);
			} else {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnbarmute);
			}
			break;
		case RCButton.BUTTON_TYPE_CENTER_VOLUP:
			if (currentTheme.indexOf("Pink") > -1) {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btncentervolplus_pink);
			} else {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btncentervolplus);
			}
			break;
		case RCButton.BUTTON_TYPE_CENTER_VOLDOWN:
			if (currentTheme.indexOf("Pink") > -1) {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btncentervolminus_pink);
			} else {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btncentervolminus);
			}
			break;
		case RCButton.BUTTON_TYPE_CENTER_CHUP:
			if (currentTheme.indexOf("Pink") > -1) {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btncenterchplus_pink);
			} else {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btncenterchplus);
			}
			break;
		case RCButton.BUTTON_TYPE_CENTER_CHDOWN:
			if (currentTheme.indexOf("Pink") > -1) {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btncenterchminus_pink);
			} else {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btncenterchminus);
			}
			break;
		case RCButton.BUTTON_TYPE_CENTER_MENU:
			if (currentTheme.indexOf("Pink") > -1) {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btncentermenu_pink);
			} else {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btncentermenu);
			}
			break;
		case RCButton.BUTTON_TYPE_CENTER_RETURN:
			if (currentTheme.indexOf("Pink") > -1) {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btncenterreturn_pink);
			} else {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btncenterreturn);
			}
			break;
		case RCButton.BUTTON_TYPE_CENTER_OK:
			if (currentTheme.indexOf("Pink") > -1) {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btn_ok_pink);
			} else {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btn_ok);
			}
			break;
		case RCButton.BUTTON_TYPE_CENTER_UP:
			_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btncenterarrowup);
			break;
		case RCButton.BUTTON_TYPE_CENTER_DOWN:
			_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btncenterarrowdown);
			break;
		case RCButton.BUTTON_TYPE_CENTER_LEFT:
			_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btncenterarrowleft);
			break;
		case RCButton.BUTTON_TYPE_CENTER_RIGHT:
			_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btncenterarrowright);
			break;
		case RCButton.BUTTON_TYPE_MEDIA_PAUSE:
			if (currentTheme.indexOf("Pink") > -1) {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnmediapause_pink);
			} else {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnmediapause);
			}
			break;
		case RCButton.BUTTON_TYPE_MEDIA_FASTBACK:
			if (currentTheme.indexOf("Pink") > -1) {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnmediabb_pink);
			} else {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnmediabb);
			}
			break;
		case RCButton.BUTTON_TYPE_MEDIA_MEDIA:
			if (currentTheme.indexOf("Pink") > -1) {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnmediamedia_pink);
			} else {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnmediabutton);
			}
			break;
		case RCButton.BUTTON_TYPE_MEDIA_PLAY:
			if (currentTheme.indexOf("Pink") > -1) {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnmediaplay_pink);
			} else {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnmediaplay);
			}
			break;
		case RCButton.BUTTON_TYPE_MEDIA_FASTFOW:
			if (currentTheme.indexOf("Pink") > -1) {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnmediaff_pink);
			} else {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnmediaff);
			}
			break;
		case RCButton.BUTTON_TYPE_MEDIA_RECORD:
			if (currentTheme.indexOf("Pink") > -1) {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnmediarec_pink);
			} else {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnmediarec);
			}
			break;
		case RCButton.BUTTON_TYPE_MEDIA_A:
			_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnmediaa);
			break;
		case RCButton.BUTTON_TYPE_MEDIA_B:
			_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnmediab);
			break;
		case RCButton.BUTTON_TYPE_MEDIA_C:
			_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnmediac);
			break;
		case RCButton.BUTTON_TYPE_MEDIA_D:
			_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnmediad);
			break;
		case RCButton.BUTTON_TYPE_MEDIA_3D:
			if (currentTheme.indexOf("Pink") > -1) {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnmedia3d_pink);
			} else {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnmedia3d);
			}
			break;
		case RCButton.BUTTON_TYPE_MEDIA_STOP:
			if (currentTheme.indexOf("Pink") > -1) {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnmediastop_pink);
			} else {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnmediastop);
			}
			break;
		case RCButton.BUTTON_TYPE_MEDIA_SUBT:
			if (currentTheme.indexOf("Pink") > -1) {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnmediasubt_pink);
			} else {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnmediasubt);
			}
			break;
		case RCButton.BUTTON_TYPE_MEDIA_MTS:
			if (currentTheme.indexOf("Pink") > -1) {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnmediamts_pink);
			} else {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnmediamts);
			}
			break;
		case RCButton.BUTTON_TYPE_MEDIA_EXIT:
			if (currentTheme.indexOf("Pink") > -1) {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnmediaexit_pink);
			} else {
				_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.btnmediaexit);
			}
			break;
		case RCButton.WIDGET_BUTTON_MUTE:
			_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.widget_mute);
			break;
		case RCButton.WIDGET_BUTTON_CH_MINUS:
			_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.widget_ch_minus);
			break;
		case RCButton.WIDGET_BUTTON_CH_PLUS:
			_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.widget_ch_plus);
			break;
		case RCButton.WIDGET_BUTTON_VOL_MINUS:
			_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.widget_vol_minus);
			break;
		case RCButton.WIDGET_BUTTON_VOL_PLUS:
			_DecodedImage = BitmapFactory.decodeResource(getResources(), R.drawable.widget_vol_plus);
			break;
		}

		// Scales both axes by the same factor, which keeps the drawable's aspect ratio. This comes
		// on top of the density scaling BitmapFactory applies when decoding resources. Example: a
		// decoded 100×60 image with scaleFactor 0.831 becomes about 83×50 pixels.
		scale_mtx = new Matrix();
		scale_mtx.postScale(scaleFactor, scaleFactor);

		if (_DecodedImage != null) {
			// Filtering is on for smoother resampling. Only the scaled copy is kept in _Image; the
			// decoded original stays local to this method.
			resizeForImageView = Bitmap.createBitmap(_DecodedImage, 0, 0, _DecodedImage.getWidth(), _DecodedImage.getHeight(), scale_mtx, true);
			_Image = resizeForImageView;
		}
	}

	// 計量高度
	private int measureHeight(final int measureSpec) {
		// Starts from the scaled bitmap's height, or 0 when none was loaded, then bounds it by the
		// parent's spec through getMeasurement.
		int height = _Image == null ? 0 : _Image.getHeight();
		height = getMeasurement(measureSpec, height);
		return height;
	}

	// 計量寬度
	private int measureWidth(final int measureSpec) {
		// Same rule as measureHeight, applied to the bitmap's width.
		int width = _Image == null ? 0 : _Image.getWidth();
		width = getMeasurement(measureSpec, width);
		return width;
	}

	/**
	 * 觸發按鍵事件
	 */
	private void raiseButtonEvent() {
		// Sends the button's key to the listener, passing this view as the source. Nothing is sent
		// when no listener is set or the type has no case, so unlike getCurrentTVKeyEnum it never
		// reports TVKeyEnum.Unknow. animateClick calls it from the touch callback, so slow work
		// inside the listener also holds up the frames of the fade.
		final RCButton this_ = this;
		if (listener == null) {
		} else {
			switch (currentButtonType) {
			// ///////////////////////////////////////////////////////////////////////////////////////////////////////
			// 進行判斷並執行相對應事件 //
			// ///////////////////////////////////////////////////////////////////////////////////////////////////////
			case RCButton.BUTTON_TYPE_NUM_0:
				listener.OnButtonClickedEventListener(this_, TVKeyEnum.KEY_0);
				break;
			case RCButton.BUTTON_TYPE_NUM_1:
				listener.OnButtonClickedEventListener(this_, TVKeyEnum.KEY_1);
				break;
			case RCButton.BUTTON_TYPE_NUM_2:
				listener.OnButtonClickedEventListener(this_, TVKeyEnum.KEY_2);
				break;
			case RCButton.BUTTON_TYPE_NUM_3:
				listener.OnButtonClickedEventListener(this_, TVKeyEnum.KEY_3);
				break;
			case RCButton.BUTTON_TYPE_NUM_4:
				listener.OnButtonClickedEventListener(this_, TVKeyEnum.KEY_4);
				break;
			case RCButton.BUTTON_TYPE_NUM_5:
				listener.OnButtonClickedEventListener(this_, TVKeyEnum.KEY_5);
				break;
			case RCButton.BUTTON_TYPE_NUM_6:
				listener.OnButtonClickedEventListener(this_, TVKeyEnum.KEY_6);
				break;
			case RCButton.BUTTON_TYPE_NUM_7:
				listener.OnButtonClickedEventListener(this_, TVKeyEnum.KEY_7);
				break;
			case RCButton.BUTTON_TYPE_NUM_8:
				listener.OnButtonClickedEventListener(this_, TVKeyEnum.KEY_8);
				break;
			case RCButton.BUTTON_TYPE_NUM_9:
				listener.OnButtonClickedEventListener(this_, TVKeyEnum.KEY_9);
				break;
			case RCButton.BUTTON_TYPE_NUM_PRECH:
				listener.OnButtonClickedEventListener(this_, TVKeyEnum.KEY_PRECH);
				break;
			case RCButton.BUTTON_TYPE_NUM_EPG:
				listener.OnButtonClickedEventListener(this_, TVKeyEnum.KEY_GUIDE);
				break;
			case RCButton.BUTTON_TYPE_TOOLBAR_TOOLS:
				listener.OnButtonClickedEventListener(this_, TVKeyEnum.KEY_TOOLS);
				break;
			case RCButton.BUTTON_TYPE_TOOLBAR_INFO:
				listener.OnButtonClickedEventListener(this_, TVKeyEnum.KEY_INFO);
				break;
			case RCButton.BUTTON_TYPE_TOOLBAR_SOURCE:
				listener.OnButtonClickedEventListener(this_, TVKeyEnum.KEY_SOURCE);
				break;
			case RCButton.BUTTON_TYPE_TOOLBAR_INTERNET:
				listener.OnButtonClickedEventListener(this_, TVKeyEnum.KEY_RSS);
				break;
			case RCButton.BUTTON_TYPE_TOOLBAR_MUTE:
				listener.OnButtonClickedEventListener(this_, TVKeyEnum.KEY_MUTE);
				break;
			case RCButton.BUTTON_TYPE_CENTER_VOLUP:
				listener.OnButtonClickedEventListener(this_, TVKeyEnum.KEY_VOLUP);
				break;
			case RCButton.BUTTON_TYPE_CENTER_VOLDOWN:
				listener.OnButtonClickedEventListener(this_, TVKeyEnum.KEY_VOLDOWN);
				break;
			case RCButton.BUTTON_TYPE_CENTER_CHUP:
				listener.OnButtonClickedEventListener(this_, TVKeyEnum.KEY_CHUP);
				break;
			case RCButton.BUTTON_TYPE_CENTER_CHDOWN:
				listener.OnButtonClickedEventListener(this_, TVKeyEnum.KEY_CHDOWN);
				break;
			case RCButton.BUTTON_TYPE_CENTER_MENU:
				listener.OnButtonClickedEventListener(this_, TVKeyEnum.KEY_MENU);
				break;
			case RCButton.BUTTON_TYPE_CENTER_RETURN:
				listener.OnButtonClickedEventListener(this_, TVKeyEnum.KEY_RETURN);
				break;
			case RCButton.BUTTON_TYPE_CENTER_OK:
				listener.OnButtonClickedEventListener(this_, TVKeyEnum.KEY_ENTER);
				break;
			case RCButton.BUTTON_TYPE_CENTER_UP:
				listener.OnButtonClickedEventListener(this_, TVKeyEnum.KEY_UP);
				break;
			case RCButton.BUTTON_TYPE_CENTER_DOWN:
				listener.OnButtonClickedEventListener(this_, TVKeyEnum.KEY_DOWN);
				break;
			case RCButton.BUTTON_TYPE_CENTER_LEFT:
				listener.OnButtonClickedEventListener(this_, TVKeyEnum.KEY_LEFT);
				break;
			case RCButton.BUTTON_TYPE_CENTER_RIGHT:
				listener.OnButtonClickedEventListener(this_, TVKeyEnum.KEY_RIGHT);
				break;
			case RCButton.BUTTON_TYPE_MEDIA_PAUSE:
				listener.OnButtonClickedEventListener(this_, TVKeyEnum.KEY_PAUSE);
				break;
			case RCButton.BUTTON_TYPE_MEDIA_FASTBACK:
				listener.OnButtonClickedEventListener(this_, TVKeyEnum.KEY_REWIND);
				break;
			case RCButton.BUTTON_TYPE_MEDIA_MEDIA:
				listener.OnButtonClickedEventListener(this_, TVKeyEnum.KEY_W_LINK);
				break;
			case RCButton.BUTTON_TYPE_MEDIA_PLAY:
				listener.OnButtonClickedEventListener(this_, TVKeyEnum.KEY_PLAY);
				break;
			case RCButton.BUTTON_TYPE_MEDIA_FASTFOW:
				listener.OnButtonClickedEventListener(this_, TVKeyEnum.KEY_FF);
				break;
			case RCButton.BUTTON_TYPE_MEDIA_RECORD:
				listener.OnButtonClickedEventListener(this_, TVKeyEnum.KEY_REC);
				break;
			case RCButton.BUTTON_TYPE_MEDIA_A:
				listener.OnButtonClickedEventListener(this_, TVKeyEnum.KEY_RED);
				break;
			case RCButton.BUTTON_TYPE_MEDIA_B:
				listener.OnButtonClickedEventListener(this_, TVKeyEnum.KEY_GREEN);
				break;
			case RCButton.BUTTON_TYPE_MEDIA_C:
				listener.OnButtonClickedEventListener(this_, TVKeyEnum.KEY_YELLOW);
				break;
			case RCButton.BUTTON_TYPE_MEDIA_D:
				listener.OnButtonClickedEventListener(this_, TVKeyEnum.KEY_CYAN);
				break;
			case RCButton.BUTTON_TYPE_MEDIA_3D:
				listener.OnButtonClickedEventListener(this_, TVKeyEnum.KEY_PANNEL_CHDOWN);
				break;
			case RCButton.BUTTON_TYPE_MEDIA_STOP:
				listener.OnButtonClickedEventListener(this_, TVKeyEnum.KEY_STOP);
				break;
			case RCButton.BUTTON_TYPE_MEDIA_SUBT:
				listener.OnButtonClickedEventListener(this_, TVKeyEnum.KEY_CAPTION);
				break;
			case RCButton.BUTTON_TYPE_MEDIA_MTS:
				listener.OnButtonClickedEventListener(this_, TVKeyEnum.KEY_MTS);
				break;
			case RCButton.BUTTON_TYPE_MEDIA_EXIT:
				listener.OnButtonClickedEventListener(this_, TVKeyEnum.KEY_EXIT);
				break;
			case RCButton.WIDGET_BUTTON_MUTE:
				listener.OnButtonClickedEventListener(this_, TVKeyEnum.KEY_MUTE);
				break;
			case RCButton.WIDGET_BUTTON_VOL_PLUS:
				listener.OnButtonClickedEventListener(this_, TVKeyEnum.KEY_VOLUP);
				break;
			case RCButton.WIDGET_BUTTON_VOL_MINUS:
				listener.OnButtonClickedEventListener(this_, TVKeyEnum.KEY_VOLDOWN);
				break;
			case RCButton.WIDGET_BUTTON_CH_PLUS:
				listener.OnButtonClickedEventListener(this_, TVKeyEnum.KEY_CHUP);
				break;
			case RCButton.WIDGET_BUTTON_CH_MINUS:
				listener.OnButtonClickedEventListener(this_, TVKeyEnum.KEY_CHDOWN);
				break;
			}
		}
	}

	/**
	 * Paints _Image at the top-left with a new anti-aliased paint on each frame. While animating,
	 * each frame draws at the current alpha and then lowers it by 10. Frames therefore draw at
	 * 255, 245, …, 15, and the 26th frame, where the value falls to -5, draws at 255 again and
	 * ends the fade. Each animated frame calls invalidate to request the next one, so the fade
	 * lasts 26 redraws rather than a fixed time.
	 */
	@Override
	protected void onDraw(final Canvas canvas) {

		// 設定畫筆
		final Paint mPaint = new Paint();
		mPaint.setAntiAlias(true);

		// ///////////////////////////////////////////////////////////////////////////////////////////////////////
		// 動畫效果 //
		// ///////////////////////////////////////////////////////////////////////////////////////////////////////
		if (isAnimationEnabled == true) {
			// 繪圖工具設定
			mPaint.setAlpha(currentAlpha);
			// 動畫
			currentAlpha -= 10;
			// The reset restores full opacity for this frame and leaves currentAlpha at 255 for
			// the next click. A tap during a running fade only sets the flag again, so the fade
			// continues from its current alpha rather than restarting.
			if (currentAlpha <= 0) {
				mPaint.setAlpha(255);
				currentAlpha = 255;
				isAnimationEnabled = false;
			}
		}
		// ///////////////////////////////////////////////////////////////////////////////////////////////////////
		// 繪製圖片 //
		if (_Image != null) {
			canvas.drawBitmap(_Image, 0, 0, mPaint);
		}
		// Requests another frame only while the fade runs. After the reset above this is skipped,
		// so redrawing stops.
		if (isAnimationEnabled == true) {
			invalidate();
		}
	}

	/**
	 * Sizes the view to the scaled bitmap, bounded by the parent's width and height specs, instead
	 * of using ImageView's own measuring.
	 */
	@Override
	protected void onMeasure(final int widthMeasureSpec, final int heightMeasureSpec) {
		setMeasuredDimension(measureWidth(widthMeasureSpec), measureHeight(heightMeasureSpec));
	}

	/**
	 * 設定按鍵事件監聽器.
	 * 
	 * @param listener
	 *            按鍵事件監聽器
	 */
	public void setOnButtonClickedEventListener(final OnButtonClickedEventListener listener) {
		// Holds a single listener, so a later call replaces the earlier one. Passing null stops
		// click events, while taps still fade the image and vibrate.
		this.listener = listener;
	}

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////
	// 按鈕種類值宣告 //
	// ///////////////////////////////////////////////////////////////////////////////////////////////////////
	public static final int BUTTON_TYPE_NUM_0 = 0;
	/**
	 * Together with BUTTON_TYPE_NUM_0 above, type values 0–42 are consecutive. They are compared
	 * with the integer read from the layout attribute, so the values used in layouts must be these
	 * same numbers. When no value is given, 0 is the default.
	 */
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

	public static final int BUTTON_TYPE_TOOLBAR_TOOLS = 12;
	public static final int BUTTON_TYPE_TOOLBAR_INFO = 13;
	public static final int BUTTON_TYPE_TOOLBAR_SOURCE = 14;
	public static final int BUTTON_TYPE_TOOLBAR_INTERNET = 15;
	public static final int BUTTON_TYPE_TOOLBAR_MUTE = 16;

	public static final int BUTTON_TYPE_CENTER_VOLUP = 17;
	public static final int BUTTON_TYPE_CENTER_VOLDOWN = 18;
	public static final int BUTTON_TYPE_CENTER_CHUP = 19;
	public static final int BUTTON_TYPE_CENTER_CHDOWN = 20;
	public static final int BUTTON_TYPE_CENTER_MENU = 21;
	public static final int BUTTON_TYPE_CENTER_RETURN = 22;
	public static final int BUTTON_TYPE_CENTER_OK = 23;
	/**
	 * The four arrow types, 24–27, have no pink image variant in loadBitmap.
	 */
	public static final int BUTTON_TYPE_CENTER_UP = 24;
	public static final int BUTTON_TYPE_CENTER_DOWN = 25;
	public static final int BUTTON_TYPE_CENTER_LEFT = 26;
	public static final int BUTTON_TYPE_CENTER_RIGHT = 27;

	/**
	 * Media types run 28–42, with FASTBACK at 28 before PAUSE at 29. The switch statements match
	 * by value only, so the order of their cases does not matter.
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

	// ///////////////////////////////////////////////////////////////////////////////////////////////////////
}
