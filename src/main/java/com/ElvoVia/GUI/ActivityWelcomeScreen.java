/*
 * Runs a six-step welcome walkthrough inside one activity. onCreate draws the introduction page
 * and wires the two buttons. Each button click moves the shared currentScreen counter by one and
 * calls loadView, which swaps the single page in the content container to match that counter. Next
 * on the widget page closes the activity instead of advancing, and Previous does nothing on the
 * introduction page, so the counter stays between 0 and 5.
 */
package com.ElvoVia.GUI;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.ElvoVia.R;

public class  ActivityWelcomeScreen extends Activity{
	
	/**
	 * Steps are walked by adding or subtracting one, so page order follows the numeric values, not
	 * the declaration order: 0 introduction, 1 setup, 2 DLNA, 3 volume, 4 call notify, 5 widget.
	 * Renumbering any of these changes the walkthrough order.
	 */
	private final int SCREEN_WELCOME = 0;
	private final int SCREEN_CONNECT = 1;
	private final int SCREEN_REMOTE = 3;
	private final int SCREEN_DLNA = 2;
	private final int SCREEN_CALLNOTIFY =4 ;
	private final int SCREEN_WIDGET = 5;
	
	/**
	 * Both click listeners and loadView share this counter, and it is the only state that says
	 * which page is shown.
	 */
	int currentScreen = SCREEN_WELCOME;
	
	LayoutInflater inflater;
	LinearLayout welcome_content_container ;
	Button welcome_button_next ;
	Button welcome_button_prev ;
	
	//all layout viewer -> GUI draw
	private void loadView(){
		// Clearing first keeps exactly one page in the container; without it, each click would
		// stack a new page under the old ones.
		welcome_content_container.removeAllViews();
		
			//run begin screen 
			if (currentScreen == SCREEN_WELCOME){
				 View welcome_view_step0 = inflater.inflate(R.layout.welcome_screen_content_introduction, null);
				 welcome_content_container.addView(welcome_view_step0);
				 
				 LinearLayout addEntry = (LinearLayout) welcome_view_step0.findViewById(R.id.welcome_header_subtitleContainer);
				 // Every page layout must contain a LinearLayout with id
				 // welcome_header_subtitleContainer, or this cast and call fail; the layout gets a
				 // white tint at alpha 50 out of 255.
				 addEntry.setBackgroundColor(Color.argb(50, 255, 255, 255));
			};
			
			//run step 1 
			if (currentScreen == SCREEN_CONNECT){
				
				View welcome_view_step1 = inflater.inflate(R.layout.welcome_screen_content_setup, null);
				welcome_content_container.addView(welcome_view_step1);
				LinearLayout addEntry = (LinearLayout) welcome_view_step1.findViewById(R.id.welcome_header_subtitleContainer);
				addEntry.setBackgroundColor(Color.argb(50, 255, 255, 255));
	
			};		
			
			//run step 2 dlna
			if (currentScreen == SCREEN_DLNA){
				
				View welcome_view_step2 = inflater.inflate(R.layout.welcome_screen_dlna, null);
				welcome_content_container.addView(welcome_view_step2);
				LinearLayout addEntry = (LinearLayout) welcome_view_step2.findViewById(R.id.welcome_header_subtitleContainer);
				addEntry.setBackgroundColor(Color.argb(50, 255, 255, 255));
	
			};	
			//run step 4 callnotifiy
			if (currentScreen == SCREEN_CALLNOTIFY){
				
				View welcome_view_step2 = inflater.inflate(R.layout.welcome_screen_callnotifiy, null);
				welcome_content_container.addView(welcome_view_step2);
				LinearLayout addEntry = (LinearLayout) welcome_view_step2.findViewById(R.id.welcome_header_subtitleContainer);
				addEntry.setBackgroundColor(Color.argb(50, 255, 255, 255));
	
			};	
			//run step 3 remote
			if (currentScreen == SCREEN_REMOTE){
				
				View welcome_view_step2 = inflater.inflate(R.layout.welcome_screen_volume, null);
				welcome_content_container.addView(welcome_view_step2);
				LinearLayout addEntry = (LinearLayout) welcome_view_step2.findViewById(R.id.welcome_header_subtitleContainer);
				addEntry.setBackgroundColor(Color.argb(50, 255, 255, 255));
	
			};	
			//run last step widget
			if (currentScreen == SCREEN_WIDGET){
				
				View welcome_view_step2 = inflater.inflate(R.layout.welcome_screen_widget, null);
				welcome_content_container.addView(welcome_view_step2);
				LinearLayout addEntry = (LinearLayout) welcome_view_step2.findViewById(R.id.welcome_header_subtitleContainer);
				addEntry.setBackgroundColor(Color.argb(50, 255, 255, 255));
				
				// The else belongs only to this check, so the next button reads "Finish" on the
				// widget page and "Next" on every other page, including after stepping back from
				// the last one.
				welcome_button_next.setText("Finish");
	
			}else{
				welcome_button_next.setText("Next");
			};
			
	}
	
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_welcome_screen);
		
		 welcome_content_container =(LinearLayout) findViewById(R.id.welcome_content_container);
		  
 		 welcome_button_prev = (Button) findViewById(R.id.welcome_button_prev);
		 welcome_button_next = (Button) findViewById(R.id.welcome_button_next);
		
		 inflater = (LayoutInflater) this.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		 
		 
		 // Repeats loadView's introduction branch but skips its setText, so the next button keeps
		 // its layout text until the first click.
		 View welcome_view_step0 = inflater.inflate(R.layout.welcome_screen_content_introduction, null);
		 welcome_content_container.removeAllViews();
		 
		 welcome_content_container.addView(welcome_view_step0);
		 
		 LinearLayout addEntry = (LinearLayout) welcome_view_step0.findViewById(R.id.welcome_header_subtitleContainer);
		 addEntry.setBackgroundColor(Color.argb(50, 255, 255, 255));
		 
		 
		 
		 //register button view
		 welcome_button_prev.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// A click on step 0 is ignored, so the counter never goes negative.
				if ( currentScreen != SCREEN_WELCOME  ){
					currentScreen --;
					loadView();
				};
			}
		 });
		 
		 //next button: advance or finish on the last screen
		 welcome_button_next.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {

				// Step 5 is the last page, and a click there ends the activity; otherwise the
				// counter advances and the matching page is drawn, e.g. from 2 (DLNA layout) to 3
				// (volume layout).
				if ( currentScreen == SCREEN_WIDGET ){
					finish();
				} else{
					currentScreen ++;
					loadView();
					};
			}
		 });
	}
	
	
}
