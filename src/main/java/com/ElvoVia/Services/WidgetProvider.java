/*
 * Builds the views for each home-screen widget id it is given and wires every button to a
 * PendingIntent. When a last connected name is saved and its saved IP answers, the seven key
 * buttons start WidgetService with an ACTION extra naming the pressed button, and WidgetService
 * turns that into a TV key. Otherwise six of them open DeviceDiscoveryActivity, while power still
 * goes to the service. The device name, the status text and the logo always open discovery, and
 * the option icon opens ActivityNewMain2017.
 */
package com.ElvoVia.Services;

import android.app.PendingIntent;
import android.appwidget.AppWidgetManager;
import android.appwidget.AppWidgetProvider;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.widget.RemoteViews;

import com.ElvoVia.GUI.ActivityNewMain2017;
import com.ElvoVia.R;
import com.samsung.smartview.ui.discovery.DeviceDiscoveryActivity;

import unnamed.CompanionPreferences;
import unnamed.NetworkUtils;

public class WidgetProvider extends AppWidgetProvider {
	@Override
	public void onUpdate(Context context, AppWidgetManager appWidgetManager,
			int[] appWidgetIds) {
		super.onUpdate(context, appWidgetManager, appWidgetIds);
		Log.i("WidgetMood", "onUpdate");
		// Declared outside the loop and never reset, so once one widget id finds the TV reachable,
		// later ids in the same call also get the connected wiring.
		boolean is_con = false;
		for (int appWidgetId : appWidgetIds) {
			Log.i("WidgetMood", "updating widget[id] " + appWidgetId);

			// Inflate & Fill the widget layout
			RemoteViews views = new RemoteViews(context.getPackageName(),
					R.layout.widget_layout_mac);
			// Connected means the preferences exist, a last connected name is saved, and the saved
			// IP is reachable.
			if(CompanionPreferences.getInstance(context) != null
					&& CompanionPreferences.getInstance(context).getLastConnectedName()!= null
					&&
					NetworkUtils.isHostReachable(CompanionPreferences.getInstance(context).getLastConnectedIp())
					){
				is_con = true;
				// The name text is only filled when connected; otherwise the layout's own text
				// stays.
				views.setTextViewText(R.id.name_device_text, CompanionPreferences.getInstance(context).getLastConnectedName());
			}

			Intent device_see = new Intent(context, DeviceDiscoveryActivity.class);
			// One PendingIntent, with request code 0, serves every button that opens discovery.
			PendingIntent pending_i=PendingIntent.getActivity(context, 0, device_see, 0);

			// The seven service intents share one action and differ only in extras, which
			// PendingIntent matching ignores, so the distinct request codes 1 to 7 keep them
			// apart, and FLAG_UPDATE_CURRENT replaces the extras of an existing one.
			Intent widgetService1 = new Intent(context, WidgetService.class);
			widgetService1.setAction("UpdateMood");
			widgetService1.putExtra("appWidgetId", appWidgetId);
			// The ACTION extra is the button's own view id; WidgetService maps it to a remote key
			// through REMOTE_KEYS.
			widgetService1.putExtra("ACTION", R.id.key_messages2);
			PendingIntent pendingService1 = PendingIntent.getService(context, 1,
					widgetService1, PendingIntent.FLAG_UPDATE_CURRENT);

			Intent widgetService2 = new Intent(context, WidgetService.class);
			widgetService2.setAction("UpdateMood");
			widgetService2.putExtra("appWidgetId", appWidgetId);
			widgetService2.putExtra("ACTION", R.id.key_menu2);

			PendingIntent pendingService2 = PendingIntent.getService(context,
					2, widgetService2, PendingIntent.FLAG_UPDATE_CURRENT);

			Intent widgetService3 = new Intent(context, WidgetService.class);
			widgetService3.setAction("UpdateMood");
			widgetService3.putExtra("appWidgetId", appWidgetId);
			widgetService3.putExtra("ACTION", R.id.key_guide2);

			PendingIntent pendingService3 = PendingIntent.getService(context,
					3, widgetService3, PendingIntent.FLAG_UPDATE_CURRENT);

			Intent widgetService4 = new Intent(context, WidgetService.class);
			widgetService4.setAction("UpdateMood");
			widgetService4.putExtra("appWidgetId", appWidgetId);
			widgetService4.putExtra("ACTION", R.id.key_ok2);

			PendingIntent pendingService4 = PendingIntent.getService(context,
					4, widgetService4, PendingIntent.FLAG_UPDATE_CURRENT);

			Intent widgetService5 = new Intent(context, WidgetService.class);
			widgetService5.setAction("UpdateMood");
			widgetService5.putExtra("appWidgetId", appWidgetId);
			widgetService5.putExtra("ACTION", R.id.key_back2);

			PendingIntent pendingService5 = PendingIntent.getService(context,
					5, widgetService5, PendingIntent.FLAG_UPDATE_CURRENT);

			Intent widgetService6 = new Intent(context, WidgetService.class);
			widgetService6.setAction("UpdateMood");
			widgetService6.putExtra("appWidgetId", appWidgetId);
			widgetService6.putExtra("ACTION", R.id.key_home2);
			PendingIntent pendingService6 = PendingIntent.getService(context, 6,
					widgetService6, PendingIntent.FLAG_UPDATE_CURRENT);

			Intent widgetService7 = new Intent(context, WidgetService.class);
			widgetService7.setAction("UpdateMood");
			widgetService7.putExtra("appWidgetId", appWidgetId);
			widgetService7.putExtra("ACTION", R.id.key_power2);
			PendingIntent pendingService7 = PendingIntent.getService(context, 7,
					widgetService7, PendingIntent.FLAG_UPDATE_CURRENT);
			
			Intent remoConActivity = new Intent(context, ActivityNewMain2017.class);
			widgetService6.setAction("UpdateMood");
			// Request code 8 keeps this activity intent apart from the discovery one.
			PendingIntent pendingService8 = PendingIntent.getActivity(context, 8,
					remoConActivity, PendingIntent.FLAG_UPDATE_CURRENT);

			// Connected: each key button sends its own key through WidgetService.
			if (is_con) {
				views.setOnClickPendingIntent(R.id.key_messages2, pendingService1);
				views.setOnClickPendingIntent(R.id.key_guide2, pendingService3);
				views.setOnClickPendingIntent(R.id.key_menu2, pendingService2);
				views.setOnClickPendingIntent(R.id.key_back2, pendingService5);
				views.setOnClickPendingIntent(R.id.key_ok2, pendingService4);
				views.setOnClickPendingIntent(R.id.key_home2, pendingService6);
				views.setOnClickPendingIntent(R.id.key_power2, pendingService7);
				
			} else {
				views.setOnClickPendingIntent(R.id.key_messages2, pending_i);
				views.setOnClickPendingIntent(R.id.key_guide2, pending_i);
				views.setOnClickPendingIntent(R.id.key_menu2, pending_i);
				views.setOnClickPendingIntent(R.id.key_back2, pending_i);
				views.setOnClickPendingIntent(R.id.key_ok2, pending_i);
				views.setOnClickPendingIntent(R.id.key_home2, pending_i);
				// Power keeps its service intent in both cases, so it still reaches WidgetService
				// when the TV is not reachable.
				views.setOnClickPendingIntent(R.id.key_power2, pendingService7);
			}
			
			// These three views open discovery whatever the connection state, and the option icon
			// opens the main activity.
			views.setOnClickPendingIntent(R.id.name_device_text, pending_i);
			views.setOnClickPendingIntent(R.id.text_con_dis, pending_i);
			views.setOnClickPendingIntent(R.id.logo_remocon, pending_i);
			views.setOnClickPendingIntent(R.id.opt_ico, pendingService8);

			// Update the widget
			appWidgetManager.updateAppWidget(appWidgetId, views);
		}
	}
}
