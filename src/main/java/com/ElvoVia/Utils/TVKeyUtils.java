/*
 * Maps each remote-control key constant from TVKeyEnum to a fixed English sentence describing what
 * pressing it does, suitable for showing to a user. The single static method is a pure lookup with
 * no state, so it can be called from any thread in any order. Keys without a case fall through to
 * a placeholder string instead of an error.
 */
package com.ElvoVia.Utils;

import com.ElvoVia.SmartTVConnection.TVKeyEnum;

/**
 * Holds only a static method and no fields, so an instance is never needed.
 */
public class TVKeyUtils {
	
	/**
	 * Returns the description for key; a null key makes the switch throw NullPointerException
	 * before any case is tried, so callers must pass a real constant.
	 */
	public static String getKeyDescription(TVKeyEnum key)
    {
        // Every case returns directly, so no case falls through into the next one and the order of
        // the cases does not affect the result.
        switch (key)
        {
            case KEY_0:
                return "Press the 0 button on the remote";
            case KEY_1:
                return "Press the 1 button on the remote";
            case KEY_2:
                return "Press the 2 button on the remote";
            case KEY_3:
                return "Press the 3 button on the remote";
            case KEY_4:
                return "Press the 4 button on the remote";
            case KEY_5:
                return "Press the 5 button on the remote";
            case KEY_6:
                return "Press the 6 button on the remote";
            case KEY_7:
                return "Press the 7 button on the remote";
            case KEY_8:
                return "Press the 8 button on the remote";
            case KEY_9:
                return "Press the 9 button on the remote";
            case KEY_UP:
                return "Press the UP button on the remote";
            case KEY_DOWN:
                return "Press the DOWN button on the remote";
            case KEY_LEFT:
                return "Press the LEFT button on the remote";
            case KEY_RIGHT:
                return "Press the RIGHT button on the remote";
            // From here on some keys are described by their effect on the TV rather than by the
            // button name; for example, KEY_MENU gives the menu text and KEY_PRECH gives the
            // previous-channel text.
            case KEY_MENU:
                return "Show the TV Menu";
            case KEY_PRECH:
                return "Change the current chanel to the previous channel";
            case KEY_GUIDE:
                return "Show the EPG (Electronic Program Guide)";
            case KEY_INFO:
                return "Press the INFO button on the Remote";
            case KEY_RETURN:
                return "Press the RETURN button on the Remote";
            case KEY_CH_LIST:
                return "Display the available channels";
            case KEY_EXIT:
                return "Press the EXIT button on the Remote";
            case KEY_ENTER:
                return "Press the ENTER button on the Remote";
            case KEY_SOURCE:
            	return "Display the input source selection menu";
            case KEY_AD:
            	return "Switch the display sound options on / off";
            case KEY_PLAY:
            	return "Press the PLAY button on the Remote";
            case KEY_PAUSE:
            	return "Press the PAUSE button on the Remote";
            case KEY_MUTE:
                return "Press the MUTE button on the Remote";
            case KEY_PICTURE_SIZE:
                return "Change the picture sizing mode of the TV (P.SIZE)";
            case KEY_VOLUP:
                return "Increase volume";
            case KEY_VOLDOWN:
                return "Decrease volume";
            case KEY_TOOLS:
            	return "Press the TOOLS button on the Remote";
            case KEY_CHUP:
                return "hange the channel up";
            case KEY_CHDOWN:
                return "Change the channel down";
            case KEY_CONTENTS:
            	return "Press the CONTENTS button on the Remote";
            // Several constants are described by a button whose label differs from the constant
            // name: KEY_W_LINK is the MEDIA button and KEY_RSS the INTERNET button.
            case KEY_W_LINK:
            	return "Press the MEDIA button on the Remote";
            case KEY_RSS:
            	return "Press the INTERNET / SmartHUB button on the Remote";
            case KEY_MTS:
            	return "Change the current sound mode";    
            case KEY_CAPTION:
            	return "Display the subtitle window on the TV";    
            case KEY_REWIND:
            	return "ress the REWIND button on the Remote";    
            case KEY_FF:
            	return "Press the FF button on the Remote";    
            case KEY_REC:
            	return "Press the Record button on the Remote";    
            case KEY_STOP:
            	return "Press the STOP button on the Remote";    
            case KEY_TV:
            	return "Display the current channel on the TV";    
            case KEY_ZOOM1:
            	return "Open the Yahoo widget";    
            case KEY_ANTENA:
            	return "hange the TV input source from / to DVB-C - DVB-T (Switch between cable and antenna mode)";    
            case KEY_ESAVING:
            	return "Change the energy saving scheme of the TV";    
            case KEY_SLEEP:
            	return "Display the auto power off menu on the TV";    
            case KEY_HDMI:
            	return "Change the current source to HDMI";    
            case KEY_TTX_MIX:
            	return "Press the TTX button on the Remote";  
            case KEY_SRS:
            	return "Enabled / Disable SRS TS HD sound option";  
            case KEY_PMODE:
            	return "Change the picture mode of the TV";  
            // The four colour keys carry the letters A to D in their text, and KEY_CYAN is
            // presented to the user as the Blue (D) button.
            case KEY_YELLOW:
            	return "Press the Yellow (C) button on the Remote";  
            case KEY_CYAN:
            	return "Press the Blue (D) button on the Remote";  
            case KEY_GREEN:
            	return "Press the Green (B) button on the Remote";  
            case KEY_RED:
            	return "Press the Red (A) button on the Remote";  
            // KEY_TURBO, KEY_TOPMENU and KEY_PANNEL_CHDOWN are likewise shown under other labels:
            // SOCIAL, the E-Manual and 3D.
            case KEY_TURBO:
            	return "Press the SOCIAL button on the Remote";  
            case KEY_TOPMENU:
            	return "Display the E-Manual of the TV";  
            case KEY_PANNEL_CHDOWN:
            	return "Press the 3D button on the Remote";  
            

            // Any TVKeyEnum constant without a case above gets this placeholder instead of an
            // exception.
            default:
                return "Not defined";
        }
    }
	
}
