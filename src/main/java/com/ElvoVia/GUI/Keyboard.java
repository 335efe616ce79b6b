/*
 * Mirrors typed text to the current TV. Each edit in the text field sends the field's whole
 * trimmed content, and the clear button blanks the text on the TV side and then empties the field.
 * Both paths show a connection error when getCurrentTV() returns null.
 */
package com.ElvoVia.GUI;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.ElvoVia.R;

public class Keyboard extends BaseActivity
{
	private Button btnClearText;
	private EditText viewKeyboardContainer;
	
	@Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        
        setContentView(R.layout.keyboard);
        viewKeyboardContainer = (EditText)findViewById(R.id.viewKeyboardContainer);
        btnClearText = (Button)findViewById(R.id.btnClearText);
        viewKeyboardContainer.addTextChangedListener(new TextWatcher() {
			
			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {}
			
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,int after) {}
			
			@Override
			public void afterTextChanged(Editable s)
			{
				
				if(getCurrentTV() == null)
					showAppConnectionError(getResources().getString(R.string.app_error_sendkey));
				else
				{
					// The whole buffer is sent on each edit once it is longer than one character.
					// Typing "hi " sends "hi", and a lone "h" sends nothing.
					if(s.length() > 1)
					{
						String s1 = s.toString();
						String s2 = s1.toString().trim();
						// A failed send shows the same connection error as a missing TV.
						if(!getCurrentTV().sendTextToSamsungSmartTV(s2))  showAppConnectionError(getResources().getString(R.string.app_error_sendkey));
					}
				}
			}
		});
        btnClearText.setOnClickListener(new View.OnClickListener() 
		{
			@Override
			public void onClick(View v) 
			{
				if(getCurrentTV() == null)
					showAppConnectionError(getResources().getString(R.string.app_error_sendkey));
				else
				{
					//A way to clear the text data
					//by sending pure word space to the tv
					getCurrentTV().sendTextToSamsungSmartTV("  ");
					// Two spaces are sent to clear the TV text before the field is emptied.
					// setText("") then calls afterTextChanged with length 0, which sends nothing
					// more.
					viewKeyboardContainer.setText("");
				}
			}
		});
        
        InitHeader();
    }

	/**
	 * Override the common method currently, do nothing since it's not used in this activity
	 */
	@Override
	public void CreateFindTVAlertDialog() {
	}
}
