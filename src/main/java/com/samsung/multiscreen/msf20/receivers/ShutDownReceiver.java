/*
 * Broadcast receiver that only logs the action of each intent it receives at debug level, tagged
 * with its class name, and changes no state.
 */
package com.samsung.multiscreen.msf20.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

public class ShutDownReceiver extends BroadcastReceiver
{
	private static final String logTag = ShutDownReceiver.class.getSimpleName();

	@Override
	public void onReceive(Context context, Intent intent) {
		Log.d(logTag, intent.getAction());
	}
}
