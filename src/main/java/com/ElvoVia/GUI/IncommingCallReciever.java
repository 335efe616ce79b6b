/*
 * Shows incoming calls on the TV. When the phone-state broadcast reports ringing, it looks up the
 * caller's contact name off the main thread and then asks SendTVNotificationService to display the
 * call. onReceive packs the context and intent into a BackgroundTaskHelper. The task's
 * doInBackground queries the contacts and stores the number and name in its fields, and
 * onPostExecute reads those fields on the main thread.
 */
package com.ElvoVia.GUI;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.ContactsContract;
import android.telephony.TelephonyManager;
import android.util.Log;

public class IncommingCallReciever extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent)
	{
		//---get the incoming call state---
		Bundle extras = intent.getExtras();
		if (extras != null)
		{
			String state = extras.getString(TelephonyManager.EXTRA_STATE);
			// Every state other than idle is logged, but only the ringing state starts a lookup
			// below.
			if(!state.contains("IDLE"))
			{
				Log.i("IncomingCallReceiver","State: "+ state);
				//pass context and intent into a background task for the contact lookup
				BackgroundTaskHelper bkTask = new BackgroundTaskHelper(context, intent);
				if (state.equalsIgnoreCase(TelephonyManager.EXTRA_STATE_RINGING)) 
					new IncomingCallBackgroundTask().execute(bkTask);
			}
		}
	}
	
	
	/**
	 * Keeps the context and intent together, because the task's execute takes arguments of one
	 * type only.
	 */
	private class BackgroundTaskHelper
	{
		private Context _context;  
		private Intent _intent;
		
		public BackgroundTaskHelper(Context ctx, Intent intent)
		{
			_context = ctx;
			_intent = intent;
		}
		
		public Context getContext()
		{
			return _context;
		}
		
		public Intent getIntent()
		{
			return _intent;
		}
	}
	
	private class IncomingCallBackgroundTask extends AsyncTask<BackgroundTaskHelper, Void, String>
	{
		/**
		 * These fields are written in doInBackground and read in onPostExecute. AsyncTask makes
		 * the background writes visible to onPostExecute.
		 */
		private String finalDisplayName;
		private String finalPhoneNumber;
		private Context ctx;
		
		//Processing stage
		@Override
		protected String doInBackground(BackgroundTaskHelper... obj) 
		{
			BackgroundTaskHelper bkTask;
			bkTask = obj[0];
			Intent intent = bkTask.getIntent();
			Context context = bkTask.getContext();
			//extract the incoming call phone number data
			Bundle extras = intent.getExtras();
			ctx = context;
			
			String phoneNumber = extras.getString(TelephonyManager.EXTRA_INCOMING_NUMBER);
			String displayName = "";

            String[] projection = null;
            // The leading % makes this a suffix match: an incoming "5551234" matches a stored
            // "+15551234".
            String[] selectionArgs = new String[] { "%" + phoneNumber };
            String sortOrder = null;

            try {
                    Cursor cursor = context.getContentResolver().query(ContactsContract.Data.CONTENT_URI, 
                                   projection, ContactsContract.CommonDataKinds.Phone.NUMBER+ " LIKE ?", selectionArgs, sortOrder);
                   
                   if (cursor != null) {
                           // Each matching row overwrites displayName, so the last row wins, and
                           // with no match the name stays empty.
                           while (cursor.moveToNext()) {
                                   displayName = cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.DISPLAY_NAME));
                                   cursor.getString(cursor.getColumnIndex(ContactsContract.CommonDataKinds.Phone.NUMBER));
                           } 
                           cursor.close();
                   } 
            } 
            catch (Exception e) {e.printStackTrace(); displayName = phoneNumber; }
			
			// If the query threw, displayName already holds the phone number, so the TV then shows
			// the number in place of a name.
			finalPhoneNumber = phoneNumber;
			finalDisplayName = displayName;

			// onPostExecute does not read this value; the results travel through the fields.
			return "Executed"; //return result
		}

		//Visual Stage
		@Override
		protected void onPostExecute(String result) 
		{
			//show a notification on the tv
			SendTVNotificationService.startActionDisplayCall(ctx, finalPhoneNumber, finalDisplayName);
		}

		@Override
		protected void onPreExecute() {}

		@Override
		protected void onProgressUpdate(Void... values) {}
	}
}
