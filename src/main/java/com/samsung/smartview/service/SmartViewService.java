/*
 * Android service that, on each start command, builds a RemoteControlManager3 connection to the TV
 * chosen in SmartViewShareManager, for clients bound through the binder made in onCreate.
 * onStartCommand forms the TV's companion URL and wraps an IoSocket in a WebSocketClient. It adds
 * a pairing security context when the stored pairing is in secure mode, and wires the manager with
 * a handler, an HTTP client and two plugins. Finally it starts a DeviceCheckTask. onDestroy
 * cancels that task and shuts the manager down, and subscribe and unsubscribe reach the manager
 * only once it exists.
 */
package com.samsung.smartview.service;

import android.app.Service;
import android.content.Intent;
import android.os.AsyncTask;
import android.os.Handler;
import android.os.IBinder;
import android.util.Log;

import com.samsung.smartview.service.pairing.PairingInfo;

import java.net.MalformedURLException;
import java.net.URL;

import unnamed.ErrorReporter;
import unnamed.ParamsHttpClient;
import unnamed.SmartViewShareManager;
import unnamed.EventListener;
import unnamed.ServiceBinder;
import unnamed.DeviceCheckTask;
import unnamed.KeyboardStateHolder;
import unnamed.RemoteService;
import unnamed.RemoteControlManager3;
import unnamed.NNaviPlugin;
import unnamed.RemoteControlPlugin;
import unnamed.PairingSecureContext;
import unnamed.WebSocketClient;
import unnamed.IoSocket;

public class SmartViewService extends Service
{
	private static final String logTag = SmartViewService.class.getSimpleName();
	/**
	 * Set in onCreate and cleared in onDestroy, so getSelf returns null after destruction.
	 */
	private SmartViewService self;
	private IBinder binder;
	private RemoteControlManager3 restEmpService;
	private AsyncTask startupTask;

	public static SmartViewService getSelf(SmartViewService instance)
	{
		return instance.self;
	}

	public static RemoteControlManager3 getRestEmpServiceOf(SmartViewService instance)
	{
		return instance.restEmpService;
	}

	public RemoteService getRestEmpService()
	{
		Log.i(logTag, "getRestEmpService");
		return restEmpService;
	}

	@Override
	public IBinder onBind(Intent intent)
	{
		Log.i(logTag, "onBind");
		return binder;
	}

	@Override
	public void onCreate()
	{
		Log.i(logTag, "onCreate");
		super.onCreate();
		self = this;

		// Created once per service instance; onBind hands this same binder to every client.
		binder = new ServiceBinder(this);
		Log.i(logTag, "onCreate");
	}

	@Override
	public void onDestroy()
	{
		Log.i(logTag, "onDestroy");
		super.onDestroy();

		// A startup task still running at destruction is cancelled, with interruption allowed.
		if (startupTask != null && startupTask.getStatus() == AsyncTask.Status.RUNNING)
		{
			startupTask.cancel(true);
		}

		if (restEmpService != null)
		{
			restEmpService.shutdown();
		}
		startupTask = null;
		binder = null;
		restEmpService = null;
		self = null;
		Log.i(logTag, "onDestroy");
	}

	@Override
	public int onStartCommand(Intent intent, int flags, int startId)
	{
		Log.i(logTag, "onStartCommand");
		try
		{
			// Without TV info nothing is built, and any earlier manager is kept.
			if (SmartViewShareManager.getInstance().getTvInfo() == null)
			{
				return START_STICKY;
			}
			// The TV's IP is placed into a fixed URL on port 8000.
			URL tvUrl = new URL(String.format("http://%1$s:8000/com.samsung.companion", SmartViewShareManager.getInstance().getTvInfo().m_szIP));
			IoSocket ioSocket = new IoSocket(tvUrl);

			PairingInfo pairingInfo = SmartViewShareManager.getInstance().getPairingInfo();

			// Without pairing info, or with secure mode off, the socket keeps its default options.
			if (pairingInfo != null && pairingInfo.getSessionInfo().isSecureMode())
			{
				Log.i(logTag, "Secure Mode: ON");
				ioSocket.setOptions(new PairingSecureContext(pairingInfo, SmartViewShareManager.getInstance().getPairingManager().getCrypto()));
			}

			WebSocketClient client = new WebSocketClient(ioSocket);

			RemoteControlPlugin remoteControlPlugin = new RemoteControlPlugin();

			NNaviPlugin nNaviPlugin = new NNaviPlugin();

			ParamsHttpClient httpClient = SmartViewShareManager.getInstance().getHttpClient();


			// A later start replaces the manager of an earlier one, which is shut down first so that
			// its socket does not keep the TV's namespace taken.
			if (restEmpService != null)
			{
				restEmpService.shutdown();
			}
			restEmpService = new RemoteControlManager3();
			restEmpService.setConfig(new KeyboardStateHolder());

			restEmpService.setWebSocketClient(client);
			restEmpService.setHandler(new Handler());

			restEmpService.setHttpClient(httpClient);

			restEmpService.addPlugin(remoteControlPlugin).addPlugin(nNaviPlugin);

			// Kept so that onDestroy can cancel it if it is still running.
			startupTask = new DeviceCheckTask(this).execute();
			Log.i(logTag, "onStartCommand");
		}
		catch (MalformedURLException e)
		{
			String message = e.getMessage();
			e.printStackTrace();
			ErrorReporter.logException(e);
		}
		return START_STICKY;
	}

	public void subscribe(EventListener listener)
	{
		Log.i(logTag, "subscribeListener");
		// Before a successful start, the listener is silently dropped.
		if (restEmpService != null)
		{
			restEmpService.setListener(listener);
		}
		Log.i(logTag, "subscribeListener");
	}
	
	public void unsubscribe(EventListener eventListener)
	{
		Log.i(logTag, "unSubscribeListener");
		if (restEmpService != null)
		{
			Log.i(logTag, "unSubscribeListener : mRestEmpService");
			restEmpService.unSubscribeListener(eventListener);
		}
		Log.i(logTag, "unSubscribeListener");
	}
	
}
