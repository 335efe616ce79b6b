/*
 * Shows a TV remote-control screen: onCreate inflates the layout, initControls binds each
 * on-screen button to its own touch listener, and the header shows the connected TV's name. Each
 * listener plays a press animation on every touch event and sends one TVKeyEnum key through the
 * inherited sendTVKey only when the finger lifts. With the SmartBackNavigation setting on, the
 * back key first sends a return key to the TV and closes the screen only on a quick second press,
 * using lastPressedBackButton as the shared timing state. The layout must be set before the
 * controls are bound.
 */
package com.ElvoVia.GUI;

import android.os.Bundle;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.ElvoVia.R;
import com.ElvoVia.SmartTVConnection.TVKeyEnum;
import com.ElvoVia.Utils.SettingKeyEnum;
import com.ElvoVia.Utils.SettingUtils;

/**
 * getCurrentTV, sendTVKey, animateTextView, animateImageView, showAppConnectionError and
 * keyPressCounter are not declared here and come from the BaseActivity hierarchy.
 */
public class ActivityNewMain extends BaseActivity 
{
	private static final String ADMOB_AD_UNIT_ID = "ca-app-pub-0000000000000000/0000000000";
    private static final String ADMOB_APP_ID 	 = "ca-app-pub-0000000000000000~0000000000";

	
	/**
	 * Header labels, filled in onCreate from the current TV's name.
	 */
	private TextView textview_tv_model_name;
	private TextView textview_tv_brand_name;
	
	/**
	 * Digit keys, each sending the matching KEY_0 to KEY_9 on release.
	 */
	private TextView btn_new_0;
	private TextView btn_new_1;
	private TextView btn_new_2;
	private TextView btn_new_3;
	private TextView btn_new_4;
	private TextView btn_new_5;
	private TextView btn_new_6;
	private TextView btn_new_7;
	private TextView btn_new_8;
	private TextView btn_new_9;
	
	/**
	 * These keys are TextViews and are animated with animateTextView.
	 */
	private TextView btn_new_tools;
	private TextView btn_new_info;
	private TextView btn_new_exit;
	private TextView btn_new_back;
	private TextView btn_new_ok;
	
	private ImageView btn_home;
	private ImageView btn_off;

	/**
	 * The ImageView keys from here on are animated with animateImageView instead.
	 */
	private ImageView btn_new_media_movie;
	private ImageView btn_new_media_record;
	private ImageView btn_new_media_play;
	private ImageView btn_new_media_pause;
	private ImageView btn_new_media_3d;
	private ImageView btn_new_media_internet;
	private ImageView btn_new_media_subtitle;
	private ImageView btn_new_media_audio;
	
	private ImageView btn_new_center_down;
	private ImageView btn_new_center_up;
	private ImageView btn_new_center_left;
	private ImageView btn_new_center_right;
	
	private ImageView btn_new_vol_minus;
	private ImageView btn_new_vol_mute;
	private ImageView btn_new_vol_plus;
	private ImageView btn_new_ch_minus;
	private ImageView btn_new_ch_plus;
	private ImageView btn_new_ch_source;
	
	private float targetAspect;
	/**
	 * Elapsed-realtime timestamp of the last back press that sent KEY_RETURN. Zero means none yet,
	 * and because elapsedRealtime counts from boot, the first press is normally far more than 1500
	 * ms later.
	 */
	private long lastPressedBackButton = 0;
	private int OW = 1080;
	private int OH = 1900;
	
	/**
	 * Looks up every control in the inflated layout and attaches its listener, so it must run
	 * after setContentView. Otherwise findViewById returns null and the first setOnTouchListener
	 * throws a NullPointerException. The listener fields it reads are assigned during
	 * construction, so they are set even though they are declared further down.
	 */
	private void initControls()
	{
		//Model Name TextView
		textview_tv_model_name = (TextView) findViewById(R.id.textview_tv_model_name);
		textview_tv_brand_name = (TextView) findViewById(R.id.textview_tv_brand_name); 
		
		//Number Controls
		btn_new_0 = (TextView) findViewById(R.id.btn_new_0);
		btn_new_1 = (TextView) findViewById(R.id.btn_new_1);
		btn_new_2 = (TextView) findViewById(R.id.btn_new_2);
		btn_new_3 = (TextView) findViewById(R.id.btn_new_3);
		btn_new_4 = (TextView) findViewById(R.id.btn_new_4);
		btn_new_5 = (TextView) findViewById(R.id.btn_new_5);
		btn_new_6 = (TextView) findViewById(R.id.btn_new_6);
		btn_new_7 = (TextView) findViewById(R.id.btn_new_7);
		btn_new_8 = (TextView) findViewById(R.id.btn_new_8);
		btn_new_9 = (TextView) findViewById(R.id.btn_new_9);
		
		//Screen Controls
		btn_new_tools = (TextView) findViewById(R.id.btn_new_tools);
		btn_new_info  = (TextView) findViewById(R.id.btn_new_info);
		btn_new_exit  = (TextView) findViewById(R.id.btn_new_exit);
		btn_new_back  = (TextView) findViewById(R.id.btn_new_back);
		// The OK key's view id is btn_new_center_ok, not btn_new_ok.
		btn_new_ok    = (TextView) findViewById(R.id.btn_new_center_ok);
		
		//Push On / Off Control
		btn_home = (ImageView) findViewById(R.id.btn_home);
		btn_off = (ImageView) findViewById(R.id.btn_off);
		btn_home.setOnTouchListener(touch_btn_home);
		btn_off.setOnTouchListener(touch_btn_off);
		
		//Controls for Bottom
		btn_new_vol_minus = (ImageView) findViewById(R.id.btn_new_vol_minus);
		// Some view ids differ from the field names: mute uses btn_new_volume_mute and source uses
		// btn_new_source.
		btn_new_vol_mute = (ImageView) findViewById(R.id.btn_new_volume_mute);
		btn_new_vol_plus = (ImageView) findViewById(R.id.btn_new_vol_plus);
		btn_new_ch_minus = (ImageView) findViewById(R.id.btn_new_ch_minus);
		btn_new_ch_plus = (ImageView) findViewById(R.id.btn_new_ch_plus);
		btn_new_ch_source = (ImageView) findViewById(R.id.btn_new_source);
		
		//Controls for Center Button
		btn_new_center_down  = (ImageView) findViewById(R.id.btn_new_center_down);
		btn_new_center_up	 = (ImageView) findViewById(R.id.btn_new_center_up);
		btn_new_center_left  = (ImageView) findViewById(R.id.btn_new_center_left);
		btn_new_center_right = (ImageView) findViewById(R.id.btn_new_center_right);
		
		//Controls for Media
		btn_new_media_movie 	 = (ImageView) findViewById(R.id.btn_new_media_movie);
		btn_new_media_record	 = (ImageView) findViewById(R.id.btn_new_media_record);
		btn_new_media_play		 = (ImageView) findViewById(R.id.btn_new_media_play);
		btn_new_media_pause		= (ImageView) findViewById(R.id.btn_new_media_pause); 
		btn_new_media_3d			  = (ImageView) findViewById(R.id.btn_new_media_3d);
		btn_new_media_internet	  = (ImageView) findViewById(R.id.btn_new_media_internet);
		btn_new_media_subtitle  = (ImageView) findViewById(R.id.btn_new_media_subtitle);
		btn_new_media_audio 	  = (ImageView) findViewById(R.id.btn_new_media_audio);
		
		//Button OnTouchListeners
		btn_new_vol_minus.setOnTouchListener(touch_btn_new_vol_minus);
		btn_new_vol_mute.setOnTouchListener(touch_btn_new_vol_mute);
		btn_new_vol_plus.setOnTouchListener(touch_btn_new_vol_plus);
		btn_new_ch_minus.setOnTouchListener(touch_btn_new_ch_minus);
		btn_new_ch_plus.setOnTouchListener(touch_btn_new_ch_plus);
		btn_new_ch_source.setOnTouchListener(touch_btn_new_source);
		
		btn_new_center_right.setOnTouchListener(touch_btn_new_center_right);
		btn_new_center_left.setOnTouchListener(touch_btn_new_center_left);
		btn_new_center_down.setOnTouchListener(touch_btn_new_center_down);
		btn_new_center_up.setOnTouchListener(touch_btn_new_center_up);

		btn_new_media_movie.setOnTouchListener(touch_btn_new_media_movie);
		btn_new_media_record.setOnTouchListener(touch_btn_new_media_record);
		btn_new_media_play.setOnTouchListener(touch_btn_new_media_play);
		btn_new_media_pause.setOnTouchListener(touch_btn_new_media_pause);
		btn_new_media_3d.setOnTouchListener(touch_btn_new_media_3d);
		btn_new_media_internet.setOnTouchListener(touch_btn_new_media_internet);
		btn_new_media_subtitle.setOnTouchListener(touch_btn_new_media_subtitle);
		btn_new_media_audio.setOnTouchListener(touch_btn_new_media_audio);
		
		btn_new_0.setOnTouchListener(touch_btn_new_0);
		btn_new_1.setOnTouchListener(touch_btn_new_1);
		btn_new_2.setOnTouchListener(touch_btn_new_2);
		btn_new_3.setOnTouchListener(touch_btn_new_3);
		btn_new_4.setOnTouchListener(touch_btn_new_4);
		btn_new_5.setOnTouchListener(touch_btn_new_5);
		btn_new_6.setOnTouchListener(touch_btn_new_6);
		btn_new_7.setOnTouchListener(touch_btn_new_7);
		btn_new_8.setOnTouchListener(touch_btn_new_8);
		btn_new_9.setOnTouchListener(touch_btn_new_9);
		
		btn_new_tools.setOnTouchListener(touch_btn_new_tools);
		btn_new_info.setOnTouchListener(touch_btn_new_info);
		btn_new_exit.setOnTouchListener(touch_btn_new_exit);
		btn_new_back.setOnTouchListener(touch_btn_new_back);
		btn_new_ok.setOnTouchListener(touch_btn_new_ok);
	}
	
	@Override
	public void onBackPressed() 
	{
		// The setting is read on every press, so changing it takes effect without recreating the
		// activity. With it off, the press goes straight to the superclass handling.
		if(SettingUtils.GetSettingBoolValue(this, SettingKeyEnum.SmartBackNavigation))
		{
			//A second back press within 1.5 s closes the activity
			if ((SystemClock.elapsedRealtime() - lastPressedBackButton) > 1500L) 
			{
				// With no connected TV the error is shown, but the toast and the timestamp still
				// follow, so a quick second press still closes the screen.
				if(getCurrentTV() != null)
					getCurrentTV().sendKeyToCurrentTV(TVKeyEnum.KEY_RETURN);
				else
					showAppConnectionError(getResources().getString(R.string.app_error_sendkey));
				
			    Toast.makeText(this, getResources().getString(R.string.app_smartbacknavi_message), Toast.LENGTH_SHORT).show();
			    
			    // Stored only on the sending branch; the closing branch has no need to update it
			    // because the activity finishes.
			    lastPressedBackButton = SystemClock.elapsedRealtime();	
			}
			else
			{
				finish();
			}
		}
		else
		{
			super.onBackPressed();
		}
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) 
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_main);
		
		//Init back counter
		keyPressCounter = 0;
		lastPressedBackButton = 0;
		
		// Must follow setContentView so the looked-up views exist.
		initControls();
		
		// Without a current TV, both labels keep their layout text.
		if(getCurrentTV()!=null) 
		{
				
			// Splits the name on single spaces. For example, "Brand X100 Pro" gives three parts
			// and only "X100" goes to the model label. "X100" alone gives one part, so the brand
			// label is cleared and the whole name shown as the model. getTVName must not return
			// null here, or split throws.
			String[] str = getCurrentTV().getTVName().split(" ");
			if( str.length > 1)
			{
				textview_tv_model_name.setText(str[1]);
			}
			else
			{
				textview_tv_brand_name.setText("");
				textview_tv_model_name.setText(getCurrentTV().getTVName());
			}
		}

	}
	
	
	/**
	 * Pattern shared by every key listener below: animate on each event and send the key only on
	 * ACTION_UP, so press-and-hold sends one key on release. Returning true consumes ACTION_DOWN,
	 * which is what makes the view receive the later ACTION_UP at all. The release point is not
	 * checked against the view's bounds, so lifting outside the button still sends.
	 */
	private View.OnTouchListener touch_btn_new_0 = new View.OnTouchListener() 
	{
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			animateTextView(v,event);
			if(event.getAction() == MotionEvent.ACTION_UP)
			{
				sendTVKey(TVKeyEnum.KEY_0);
			}
			return true;
		}
		
	};

	private View.OnTouchListener touch_btn_new_1 = new View.OnTouchListener() 
	{
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			animateTextView(v,event);
			if(event.getAction() == MotionEvent.ACTION_UP)
			{
				sendTVKey(TVKeyEnum.KEY_1);
			}
			return true;
		}
		
	};
	private View.OnTouchListener touch_btn_new_2 = new View.OnTouchListener() 
	{
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			animateTextView(v,event);
			if(event.getAction() == MotionEvent.ACTION_UP)
			{
				sendTVKey(TVKeyEnum.KEY_2);
			}
			return true;
		}
		
	};
	private View.OnTouchListener touch_btn_new_3 = new View.OnTouchListener() 
	{
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			animateTextView(v,event);
			if(event.getAction() == MotionEvent.ACTION_UP)
			{
				sendTVKey(TVKeyEnum.KEY_3);
			}
			return true;
		}
		
	};
	private View.OnTouchListener touch_btn_new_4 = new View.OnTouchListener() 
	{
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			animateTextView(v,event);
			if(event.getAction() == MotionEvent.ACTION_UP)
			{
				sendTVKey(TVKeyEnum.KEY_4);
			}
			return true;
		}
		
	};
	private View.OnTouchListener touch_btn_new_5 = new View.OnTouchListener() 
	{
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			animateTextView(v,event);
			if(event.getAction() == MotionEvent.ACTION_UP)
			{
				sendTVKey(TVKeyEnum.KEY_5);
			}
			return true;
		}
		
	};
	
	private View.OnTouchListener touch_btn_new_6 = new View.OnTouchListener() 
	{
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			animateTextView(v,event);
			if(event.getAction() == MotionEvent.ACTION_UP)
			{
				sendTVKey(TVKeyEnum.KEY_6);
			}
			return true;
		}
		
	};
	private View.OnTouchListener touch_btn_new_7 = new View.OnTouchListener() 
	{
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			animateTextView(v,event);
			if(event.getAction() == MotionEvent.ACTION_UP)
			{
				sendTVKey(TVKeyEnum.KEY_7);
			}
			return true;
		}
		
	};
	private View.OnTouchListener touch_btn_new_8 = new View.OnTouchListener() 
	{
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			animateTextView(v,event);
			if(event.getAction() == MotionEvent.ACTION_UP)
			{
				sendTVKey(TVKeyEnum.KEY_8);
			}
			return true;
		}
		
	};
	private View.OnTouchListener touch_btn_new_9 = new View.OnTouchListener() 
	{
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			animateTextView(v,event);
			if(event.getAction() == MotionEvent.ACTION_UP)
			{
				sendTVKey(TVKeyEnum.KEY_9);
			}
			return true;
		}
		
	};
	private View.OnTouchListener touch_btn_new_tools = new View.OnTouchListener() 
	{
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			animateTextView(v,event);
			if(event.getAction() == MotionEvent.ACTION_UP)
			{
				sendTVKey(TVKeyEnum.KEY_TOOLS);
			}
			return true;
		}
		
	};
	private View.OnTouchListener touch_btn_new_info = new View.OnTouchListener() 
	{
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			animateTextView(v,event);
			if(event.getAction() == MotionEvent.ACTION_UP)
			{
				sendTVKey(TVKeyEnum.KEY_INFO);
			}
			return true;
		}
		
	};
	/**
	 * The on-screen back key always sends KEY_RETURN, independent of the SmartBackNavigation
	 * timing used by the hardware back key.
	 */
	private View.OnTouchListener touch_btn_new_back = new View.OnTouchListener() 
	{
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			animateTextView(v,event);
			if(event.getAction() == MotionEvent.ACTION_UP)
			{
				sendTVKey(TVKeyEnum.KEY_RETURN);
			}
			return true;
		}
		
	};
	private View.OnTouchListener touch_btn_new_exit = new View.OnTouchListener() 
	{
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			animateTextView(v,event);
			if(event.getAction() == MotionEvent.ACTION_UP)
			{
				sendTVKey(TVKeyEnum.KEY_EXIT);
			}
			return true;
		}
		
	};
	private View.OnTouchListener touch_btn_new_ok = new View.OnTouchListener() 
	{
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			animateTextView(v,event);
			if(event.getAction() == MotionEvent.ACTION_UP)
			{
				// The OK key sends KEY_ENTER.
				sendTVKey(TVKeyEnum.KEY_ENTER);
			}
			return true;
		}
		
	};
	
	//Home / Off buttons only animate
	private View.OnTouchListener touch_btn_home = new View.OnTouchListener() 
	{
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			animateImageView(v,event);
			return true;
		}
		
	};
	
	private View.OnTouchListener touch_btn_off = new View.OnTouchListener() 
	{
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			animateImageView(v,event);
			return true;
		}
		
	};
	
	//Media Buttons
	private View.OnTouchListener touch_btn_new_media_movie = new View.OnTouchListener() 
	{
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			animateImageView(v,event);
			if(event.getAction() == MotionEvent.ACTION_UP)
			{
				// The movie icon sends KEY_W_LINK. Several media icons send keys that differ from
				// their field names.
				sendTVKey(TVKeyEnum.KEY_W_LINK);
			}
			return true;
		}
		
	};
	
	private View.OnTouchListener touch_btn_new_media_record = new View.OnTouchListener() 
	{
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			animateImageView(v,event);
			if(event.getAction() == MotionEvent.ACTION_UP)
			{
				sendTVKey(TVKeyEnum.KEY_REC);
			}
			return true;
		}
		
	};
	
	private View.OnTouchListener touch_btn_new_media_play = new View.OnTouchListener() 
	{
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			animateImageView(v,event);
			if(event.getAction() == MotionEvent.ACTION_UP)
			{
				sendTVKey(TVKeyEnum.KEY_PLAY);
			}
			return true;
		}
		
	};
	private View.OnTouchListener touch_btn_new_media_pause = new View.OnTouchListener() 
	{
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			animateImageView(v,event);
			if(event.getAction() == MotionEvent.ACTION_UP)
			{
				sendTVKey(TVKeyEnum.KEY_PAUSE);
			}
			return true;
		}
		
	};
	private View.OnTouchListener touch_btn_new_media_3d = new View.OnTouchListener() 
	{
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			animateImageView(v,event);
			if(event.getAction() == MotionEvent.ACTION_UP)
			{
				sendTVKey(TVKeyEnum.KEY_3D);
			}
			return true;
		}
		
	};
	private View.OnTouchListener touch_btn_new_media_internet = new View.OnTouchListener() 
	{
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			animateImageView(v,event);
			if(event.getAction() == MotionEvent.ACTION_UP)
			{
				// The internet icon sends KEY_RSS.
				sendTVKey(TVKeyEnum.KEY_RSS);
			}
			return true;
		}
		
	};
	private View.OnTouchListener touch_btn_new_media_subtitle = new View.OnTouchListener() 
	{
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			animateImageView(v,event);
			if(event.getAction() == MotionEvent.ACTION_UP)
			{
				sendTVKey(TVKeyEnum.KEY_SUBTITLE);
			}
			return true;
		}
		
	};
	private View.OnTouchListener touch_btn_new_media_audio = new View.OnTouchListener() 
	{
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			animateImageView(v,event);
			if(event.getAction() == MotionEvent.ACTION_UP)
			{
				// The audio icon sends KEY_SRS.
				sendTVKey(TVKeyEnum.KEY_SRS);
			}
			return true;
		}
		
	};
	
	//Center Buttons
	private View.OnTouchListener touch_btn_new_center_down = new View.OnTouchListener() 
	{
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			animateImageView(v,event);
			if(event.getAction() == MotionEvent.ACTION_UP)
			{
				// Arrow keys send one step per release; holding an arrow does not repeat.
				sendTVKey(TVKeyEnum.KEY_DOWN);
			}
			
			return true;
		}
		
	};
	
	private View.OnTouchListener touch_btn_new_center_up = new View.OnTouchListener() 
	{
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			animateImageView(v,event);
			if(event.getAction() == MotionEvent.ACTION_UP)
			{
				sendTVKey(TVKeyEnum.KEY_UP);
			}
			return true;
		}
		
	};
	private View.OnTouchListener touch_btn_new_center_right = new View.OnTouchListener() 
	{
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			animateImageView(v,event);
			if(event.getAction() == MotionEvent.ACTION_UP)
			{
				sendTVKey(TVKeyEnum.KEY_RIGHT);
			}
			return true;
		}
		
	};
	private View.OnTouchListener touch_btn_new_center_left = new View.OnTouchListener() 
	{
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			animateImageView(v,event);
			if(event.getAction() == MotionEvent.ACTION_UP)
			{
				sendTVKey(TVKeyEnum.KEY_LEFT);
			}
			return true;
		}
		
	};
	
	//Bottom Buttons
	private View.OnTouchListener touch_btn_new_vol_minus = new View.OnTouchListener() 
	{
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			animateImageView(v,event);
			if(event.getAction() == MotionEvent.ACTION_UP)
			{
				// Volume and channel keys also send once per release, so each step needs a
				// separate tap.
				sendTVKey(TVKeyEnum.KEY_VOLDOWN);
			}
			return true;
		}
		
	};
	
	private View.OnTouchListener touch_btn_new_vol_mute = new View.OnTouchListener() 
	{
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			animateImageView(v,event);
			if(event.getAction() == MotionEvent.ACTION_UP)
			{
				sendTVKey(TVKeyEnum.KEY_MUTE);
			}
			return true;
		}
		
	};
	
	private View.OnTouchListener touch_btn_new_vol_plus = new View.OnTouchListener() 
	{
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			animateImageView(v,event);
			if(event.getAction() == MotionEvent.ACTION_UP)
			{
				sendTVKey(TVKeyEnum.KEY_VOLUP);
			}
			return true;
		}
		
	};
	private View.OnTouchListener touch_btn_new_ch_minus = new View.OnTouchListener() 
	{
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			animateImageView(v,event);
			if(event.getAction() == MotionEvent.ACTION_UP)
			{
				sendTVKey(TVKeyEnum.KEY_CHDOWN);
			}
			return true;
		}
		
	};
	
	private View.OnTouchListener touch_btn_new_ch_plus = new View.OnTouchListener() 
	{
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			animateImageView(v,event);
			if(event.getAction() == MotionEvent.ACTION_UP)
			{
				sendTVKey(TVKeyEnum.KEY_CHUP);
			}
			return true;
		}
		
	};
	
	private View.OnTouchListener touch_btn_new_source = new View.OnTouchListener() 
	{
		@Override
		public boolean onTouch(View v, MotionEvent event) 
		{
			animateImageView(v,event);
			if(event.getAction() == MotionEvent.ACTION_UP)
			{
				sendTVKey(TVKeyEnum.KEY_SOURCE);
			}
			return true;
		}
		
	};
	
}
