/*
 * Shows incoming SMS messages on the TV. onReceive stores the broadcast's context and intent in
 * fields and starts HandleIncommingSMS. Its doInBackground rebuilds the text and sender from the
 * message parts, looks the sender up in the contacts and leaves the results in the receiver's
 * fields. onPostExecute passes the sender, name and text to SendTVNotificationService only when
 * doInBackground returned true.
 */
package com.ElvoVia.GUI;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.SmsMessage;

public class IncommingSMSReciever extends BroadcastReceiver 
{
	/**
	 * These fields are written by onReceive and the background step and read again in
	 * onPostExecute on the main thread.
	 */
	private Context _context; 
	private Intent _intent;
	private String displayName = "";
	private String retrievedPhone = "";
	private SmsMessage[] msgs = null;
	private String smsContent = "";
	private String smsSender = "";
	
	@Override
	public void onReceive(Context context, Intent intent) 
	{
		_context = context;
		_intent = intent;
		//handle the message and the contact lookup in a background task
		new HandleIncommingSMS().execute("");
	}
	
	/**
	 * The empty-string argument from onReceive is ignored; all input comes through the outer
	 * fields.
	 */
	private class HandleIncommingSMS extends AsyncTask<String, Void, Boolean>
	{
		@Override
		protected Boolean doInBackground(String... strs) 
		{
			//-------------------------------------------------
			//Get the incoming sms message
			Bundle bundle = _intent.getExtras();
			if (bundle != null)
			{
				// The "pdus" extra holds one PDU per message part. The parts are joined in order into
				// smsContent, and smsSender comes from the last non-null part.
				Object[] pdus = (Object[])bundle.get("pdus");
				msgs = new SmsMessage[pdus.length];
				smsContent = "";
				for (int i=0; i<msgs.length; i++){
					msgs[i] = SmsMessage.createFromPdu((byte[])pdus[i]);
					if(msgs[i] != null)
					{
						smsContent += msgs[i].getMessageBody().toString();
						smsSender = msgs[i].getOriginatingAddress();
					}                 
				}
				
				// A message whose joined body is empty or a single space returns false, so nothing
				// is shown.
				if(smsContent.equals("") || smsContent.equals(" ")) return false;
				
				//-------------------------------------------------
				//search the sms sender in contact list
				String[] projection = null;
	            // The leading % matches any stored number that ends with the sender's address.
	            String[] selectionArgs = new String[] { "%" + smsSender };
	            String sortOrder = null;
	            
	            try
	            {
		            Cursor cursor = _context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, projection, 
		            		   ContactsContract.CommonDataKinds.Phone.NUMBER+ " LIKE ?", selectionArgs, sortOrder);
		            
		            // A null cursor also returns false, so the message is not shown even though it
		            // has text.
		            if (cursor == null) return false;
		            
		            // The last matching row wins. With no match, displayName and retrievedPhone
		            // keep the values they already held.
		            while (cursor.moveToNext()) 
		            {
		                    displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
		                    retrievedPhone = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
		            } 
		            
		            cursor.close();
	            }catch(Exception ex){ displayName = smsSender; retrievedPhone = smsSender;}
			}
			
			// A missing extras bundle also ends here with true, so onPostExecute still sends the
			// fields as they stand.
			return true;
		}
		
		@Override
		protected void onPostExecute(Boolean result) 
		{
			if(!result) return;
            //-------------------------------------------------
            //show a notification on the tv
			SendTVNotificationService.startActionDisplaySMS(_context, smsSender, displayName, smsContent);
		}

		@Override
		protected void onPreExecute() {}

		@Override
		protected void onProgressUpdate(Void... values) {}
	}						
}
