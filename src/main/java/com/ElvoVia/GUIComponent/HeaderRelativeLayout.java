/*
 * Builds a header bar holding a stretched background image, a power-off button and the device
 * name, and drives the dialogs reached from it. Nothing is drawn until setVariables stores the
 * name, display metrics and online flag and calls InitializeControls, which rebuilds all children
 * from those fields. Tapping the background opens a list of recent TV addresses. Choosing one
 * saves it as the device, reloads it in the application object and rebuilds the header as online,
 * while the search and clear entries lead to a prompt that starts the device finder screen. The
 * power-off button asks for confirmation and then notifies the registered listener when the device
 * is online, and shows an offline notice otherwise.
 */
package com.ElvoVia.GUIComponent;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.Typeface;
import android.os.Build;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.Surface;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.ElvoVia.GUI.DeviceFinder;
import com.ElvoVia.GUI.MyApp;
import com.ElvoVia.R;
import com.ElvoVia.Utils.GraphicUtils;
import com.ElvoVia.Utils.ModalWindowIcon;
import com.ElvoVia.Utils.NetworkUtils;
import com.ElvoVia.Utils.SettingUtils;
import com.ElvoVia.Utils.SmartTVSmallObject;

import java.util.ArrayList;

public class HeaderRelativeLayout extends RelativeLayout {
       
    /**
     * Shared state read by InitializeControls and the dialogs; set by setVariables and again by
     * the recent-list handler after a TV is picked.
     */
    private String 			DeviceName;
    private OnPowerOffButtonClicked		listener;
    private DisplayMetrics 		dm;
    private boolean 			IsDeviceOnline = true;

    public HeaderRelativeLayout (Context context) {
        super(context);              
    }

    public HeaderRelativeLayout (Context context, AttributeSet attrs) {
        super(context, attrs);
    }
    
    /**
     * Asks before opening the device finder. The wording depends on whether the current device is
     * online, and the no button just closes the prompt.
     */
    private void CreateChangeTVAlertDialog(){
		AlertDialog.Builder 	alert = new AlertDialog.Builder(this.getContext());
		
		alert.setTitle(this.getResources().getString(R.string.app_header_change_tv_title));		
		
		if (IsDeviceOnline){
			alert.setMessage(this.getResources().getString(R.string.app_header_change_tv_content_switch));
		}
		else{
			alert.setMessage(this.getResources().getString(R.string.app_header_change_tv_content_search));

		}
		
		alert.setIcon(GraphicUtils.getModalWindowIcon(getResources(), ModalWindowIcon.Notification));											
		alert.setPositiveButton(this.getResources().getString(R.string.app_dialog_button_yes), 
				new DialogInterface.OnClickListener() {
				
					@Override
					public void onClick(DialogInterface dialog, int which) {
						Intent 	StartingIntent = new Intent(HeaderRelativeLayout.this.getContext(), DeviceFinder.class);
				    	HeaderRelativeLayout.this.getContext().startActivity(StartingIntent);
					}
				}
			);		
		
		alert.setNegativeButton(this.getResources().getString(R.string.app_dialog_button_no), null);
		alert.show();
	}	
    
    private void CreateRecentTVDialog(){
    	final ArrayList<String> 	processedList = SettingUtils.getRecentTVList(getContext());
    	
    	// The two action labels are each inserted at index 0, so the list shows search first, then
    	// clear, then the stored addresses.
    	processedList.add(0, this.getResources().getString(R.string.app_main_recentlist_clear));
    	processedList.add(0, this.getResources().getString(R.string.app_main_recentlist_search));
    
	    CharSequence [] itemsArray = new CharSequence[processedList.size()];			    
	    processedList.toArray(itemsArray);
	    AlertDialog.Builder		ADB = new AlertDialog.Builder(this.getContext());		
	    ADB.setTitle(this.getResources().getString(R.string.app_main_recentlist_title));
						    
	    // No entry is preselected (-1). A choice is told apart by comparing its text with the two
	    // action labels, so a stored address equal to either label would be handled as that
	    // action.
	    ADB.setSingleChoiceItems(itemsArray, -1, new DialogInterface.OnClickListener() {
	    	@Override
	    	public void onClick(DialogInterface dialog, int which) {
	    		if (processedList.get(which).equals(HeaderRelativeLayout.this.getResources().getString(R.string.app_main_recentlist_search))){
	    			dialog.dismiss();
	    			CreateChangeTVAlertDialog();
	    		}
	    		else if (processedList.get(which).equals(HeaderRelativeLayout.this.getResources().getString(R.string.app_main_recentlist_clear))){
	    			dialog.dismiss();
	    			// After clearing, the user is still offered the search prompt.
	    			SettingUtils.clearRecentTVList(getContext());
	    			CreateChangeTVAlertDialog();
	    		}
	    		else{
	    			if (isTVAddressAvailable(processedList.get(which))){		    				
	    				try{
	    					// The application context must be a MyApp for this cast. If the model
	    					// lookup, save or reload throws, the error dialog is shown and the
	    					// list stays open, because dismiss comes only after those steps.
	    					MyApp 	myApp				= (MyApp)HeaderRelativeLayout.this.getContext().getApplicationContext();
	    					String 	samsungTVModel		= NetworkUtils.getSamsungTVModelSimple(processedList.get(which));
	    					SmartTVSmallObject 	stv		= new SmartTVSmallObject(processedList.get(which),samsungTVModel,true,true);
	    							
	    					SettingUtils.saveDevice(getContext(), stv);
	    					myApp.reloadSmartTV();
	    					dialog.dismiss();
	    					
	    					// The looked-up model becomes the displayed name, and the header is
	    					// rebuilt in its online state.
	    					DeviceName 		= samsungTVModel;	    							    					
	    					IsDeviceOnline 	= true;
	    					
	    					InitializeControls();
	    				}
	    				catch (Exception ex){
	    					buildErrorMessageDialog(HeaderRelativeLayout.this.getResources().getString(R.string.app_dialog_error_content));
	    				}
	    			}
	    			else{
	    				buildErrorMessageDialog(HeaderRelativeLayout.this.getResources().getString(R.string.app_dialog_not_available_content));
	    			}
	    		}
			}								
		});	    	
	    AlertDialog 	dialog = ADB.create();
	    dialog.show();
    }
    
    private void 	InitializeControls(){
    	// Clearing first lets repeated calls replace the header rather than add a second set of
    	// views.
    	this.removeAllViews();
    	
    	ImageView 		ImageBackground			= new ImageView(getContext());
    	ImageView 		ImagePowerOffButton 	= new ImageView(getContext());   	    		    	   
    	TextView 			ViewDeviceName			= new TextView(getContext()); 
    	ImageBackground.setScaleType(ImageView.ScaleType.CENTER_CROP);
    	    	    
    	ViewDeviceName.setText(DeviceName);    	
    	ViewDeviceName.setTypeface(Typeface.DEFAULT_BOLD);
    	ViewDeviceName.setTextSize(18);
    	
    	Bitmap 	bmpBackground 		= 	BitmapFactory.decodeResource(getResources(),R.drawable.applicationheader);
    	Bitmap 	bmpPowerOff 		= (IsDeviceOnline) ? 
    							BitmapFactory.decodeResource(getResources(),R.drawable.btnpoweroff) :
    							BitmapFactory.decodeResource(getResources(),R.drawable.btnpoweroffinactive);
    	Matrix 	bgMatrix 			= new Matrix();
    	Matrix 	poMatrix 			= new Matrix();
    	
    	// The background is scaled to span the screen width, and the button to 80% of the scaled
    	// background height. For example, a 720 px wide screen with a 360x60 background and a 50
    	// px high button gives bgScale 2 and poScale (2*60/50)*0.8 = 1.92; when rotated, both are
    	// halved to 1 and 0.96.
    	float 	bgScale 			= (dm.widthPixels / (float)bmpBackground.getWidth());
    	float 	poScale 			= ((bgScale * bmpBackground.getHeight()) / bmpPowerOff.getHeight())*0.80f;
    	
    	if (isRotated()){
    		bgScale 	= bgScale 	/ 2;
    		poScale 	= poScale 	/ 2; 
    	}
    	
    	// The background is stretched ten times further horizontally than vertically and then
    	// shown with CENTER_CROP, which keeps its proportions and trims whatever does not fit the
    	// view.
    	bgMatrix.setScale(bgScale*10, bgScale); 
		poMatrix.setScale(poScale, poScale);
		
		if (bmpBackground != null){
			Bitmap 	tempBitmap;
			
			try{
				tempBitmap = Bitmap.createBitmap(bmpBackground,0,0,bmpBackground.getWidth(), bmpBackground.getHeight(),bgMatrix,true);
			}
			catch (OutOfMemoryError e){
				// retry with a narrower background
				bgMatrix = new Matrix();
				bgMatrix.setScale(bgScale*3, bgScale);
				tempBitmap = Bitmap.createBitmap(bmpBackground,0,0,bmpBackground.getWidth(), bmpBackground.getHeight(),bgMatrix,true);
			}						
			ImageBackground.setImageBitmap(tempBitmap);						  			
		}
		ImagePowerOffButton.setImageBitmap(Bitmap.createBitmap(bmpPowerOff,0,0,bmpPowerOff.getWidth(), bmpPowerOff.getHeight(),poMatrix,true));
    	
    	// The background's height is tied to the scaled button height, not to its own bitmap, so
    	// the bar is as tall as the button.
    	RelativeLayout.LayoutParams	relativelayoutparamsBG 		= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, Math.round(bmpPowerOff.getHeight()*poScale));
    	RelativeLayout.LayoutParams relativelayoutparamsPO 		= new RelativeLayout.LayoutParams((int)(bmpPowerOff.getWidth()*poScale), (int)(bmpPowerOff.getHeight()*poScale));
    	RelativeLayout.LayoutParams relativelayoutparamsName 	= new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.FILL_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
    	
    	    	    	    	  
		relativelayoutparamsBG.addRule(RelativeLayout.ALIGN_PARENT_TOP);												    	
		relativelayoutparamsPO.addRule(RelativeLayout.ALIGN_PARENT_TOP);
		relativelayoutparamsPO.addRule(RelativeLayout.ALIGN_PARENT_RIGHT);
		relativelayoutparamsPO.addRule(RelativeLayout.CENTER_VERTICAL);
		// The button sits 5 px from the top and right edges, and the name sits 10 px in and 5 px
		// down at the top left.
		relativelayoutparamsPO.setMargins(0, 5, 5, 0);
		
		Paint p = new Paint();
		Rect 	bounds = new Rect(); 
		
		p.setTextSize(18);
		p.getTextBounds(DeviceName,  0, DeviceName.length() , bounds);
		
		relativelayoutparamsName.setMargins(10, 5, 0, 0);				
		ViewDeviceName.setLayoutParams(relativelayoutparamsName);
		ImageBackground.setLayoutParams(relativelayoutparamsBG);
		ImagePowerOffButton.setLayoutParams(relativelayoutparamsPO);	
    	
		ImagePowerOffButton.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
						
					// The online flag is read at click time, so it reflects the last setVariables
					// call or recent-list pick.
					if (IsDeviceOnline){
						HandlePowerOffButtonClick(v);
					}
					else{
						AlertDialog.Builder 	alert = new AlertDialog.Builder(HeaderRelativeLayout.this.getContext());		
						alert.setTitle(HeaderRelativeLayout.this.getResources().getString(R.string.app_header_poweroff));
						alert.setMessage(HeaderRelativeLayout.this.getResources().getString(R.string.app_header_deviceofflinemessage));
						alert.setPositiveButton(HeaderRelativeLayout.this.getResources().getString(R.string.app_dialog_button_ok), null);
						alert.setIcon(GraphicUtils.getModalWindowIcon(getResources(), ModalWindowIcon.Error));											
						alert.show();						
					}						
				}
			}
		);
		
		ImageBackground.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CreateRecentTVDialog();
				}
			}
		);
		
		
		
    	// Children are drawn in the order they are added, so the button and name appear on top of
    	// the background.
    	addView(ImageBackground);
    	addView(ImagePowerOffButton);
    	addView(ViewDeviceName);    			    	
    }
	
    /**
     * Only the yes button reaches the listener; no dismisses the prompt without any call.
     */
    private void HandlePowerOffButtonClick(View v){
    	AlertDialog.Builder 	alert = new AlertDialog.Builder(this.getContext());		
		alert.setTitle(this.getResources().getString(R.string.app_header_poweroff));
		alert.setMessage(this.getResources().getString(R.string.app_header_power_off_confirm));
		alert.setIcon(GraphicUtils.getModalWindowIcon(getResources(), ModalWindowIcon.Notification));											
		alert.setPositiveButton(this.getResources().getString(R.string.app_dialog_button_yes), 
				new DialogInterface.OnClickListener() {
				
					@Override
					public void onClick(DialogInterface dialog, int which) {
						PowerOffConfirmed();								
					}
				}
			);		
		
		alert.setNegativeButton(this.getResources().getString(R.string.app_dialog_button_no), 
			new DialogInterface.OnClickListener() {
				public void onClick(DialogInterface dialog, int whichButton) {
					dialog.dismiss();						  
				}
					});
		alert.show();
    }
    
    private void PowerOffConfirmed(){
    	// With no listener registered, a confirmed power-off does nothing.
    	if (listener!=null){
			listener.OnPowerOffButtonClicked(this);
    	}
    			
    }
    
    /**
     * Shows the given message with a single OK button that only closes it.
     */
    private void buildErrorMessageDialog(String message){
    	AlertDialog.Builder 	alert = new AlertDialog.Builder(this.getContext());		
		alert.setTitle(this.getResources().getString(R.string.app_dialog_title_error));
		alert.setMessage(message);					
		alert.setNegativeButton(this.getResources().getString(R.string.app_dialog_button_ok), null);
		alert.show();
    }
    
    private boolean isTVAddressAvailable(String tvIP){
    	return true;
    } 

    public void setOnPowerOffClicked(OnPowerOffButtonClicked PowerOffButtonClicked) {
		this.listener = PowerOffButtonClicked;
	}
       
    /**
     * Must be called before the header shows anything. It stores all three fields and rebuilds at
     * once, and the rebuild reads the display width and the name's length, so neither may be null.
     */
    public void setVariables(String deviceName, DisplayMetrics displayMetrics, boolean IsDeviceOnline){
    	this.DeviceName = deviceName;
    	this.dm			= displayMetrics;
    	this.IsDeviceOnline = IsDeviceOnline;
    	this.InitializeControls();    			
    }
    
    public String getDeviceName(){
    	return this.DeviceName;
    }
    
    /**
     * Before Gingerbread the rotation stays 0, so this returns false. Only quarter turns (90 or
     * 270) count; 180 is not treated as rotated.
     */
    public boolean isRotated(){        	
    	WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
    	
    	int rotation = 0;

    	if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.GINGERBREAD){		
    		rotation = wm.getDefaultDisplay().getRotation();		
        }
    	
    	return (rotation==Surface.ROTATION_90 || rotation==Surface.ROTATION_270)?true:false;        	
    }
}
