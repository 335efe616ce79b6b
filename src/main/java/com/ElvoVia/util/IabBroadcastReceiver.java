package com.ElvoVia.util;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

import unnamed.BroadcastListener;

/**
 * Broadcast receiver for InAppBilling related communication that forwards
 * every received broadcast to a listener.
 */
public class IabBroadcastReceiver extends BroadcastReceiver {
	private final BroadcastListener listener;

	public IabBroadcastReceiver(BroadcastListener listener) {
		this.listener = listener;
		
	}
	
	@Override
	public void onReceive(Context context, Intent intent) {
		if (listener != null) {
			listener.receivedBroadcast();
		}
	}

}
