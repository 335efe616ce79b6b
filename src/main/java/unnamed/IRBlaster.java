/*
 * Wraps two remote services of an installed IR SDK, one for control and one for setup and
 * learning, and reports progress through an IRBlasterCallback. create checks that the required
 * packages are present and resolves the SDK package before the constructor binds both services and
 * registers a receiver for device-added broadcasts. When the setup service connects it fetches a
 * session and registers a setup-ready callback, which activates the blaster and starts a polling
 * thread that calls onReady once four connection flags are all true. Control calls store their
 * mapped code in the shared resultCode field, and close2 unregisters callbacks before unbinding.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentResolver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.content.res.Resources;
import android.database.Cursor;
import android.os.Build;
import android.os.IBinder;
import android.os.RemoteException;
import android.text.Html;
import android.util.Log;
import android.util.SparseArray;
import android.widget.Toast;

import com.uei.control.Device;

import java.util.ArrayList;
import java.util.List;

public class IRBlaster {

	/**
	 * Static, so turning logging off affects every instance; a few error logs ignore it.
	 */
	protected static boolean logEnabled = true;
	/**
	 * Set by checkSdkInstalled and read by bindServices2 and the ready-check thread, so
	 * checkSdkInstalled must run before binding.
	 */
	private static String sdkPackageName;
	/**
	 * Holds the list built by the last getDevices call that got devices from the service.
	 */
	private IrDevice[] devices = null;
	
	private final int pollLimit = 300;
	private final int pollInterval = 24;
	
	protected IRBlasterCallback callback;
	
	/**
	 * Interface to setup and learning functions. 
	 */
	protected SetupServiceProxy setupService;
	
	/**
	 * Interface to control functions. 
	 */
	protected ControlServiceProxy controlService;
	
	/**
	 * controlBound, initialized, setupConnected and setupReady are the four flags the ready-check
	 * thread waits on; the service connection callbacks and the polling thread write them.
	 */
	protected boolean controlBound = false;
	boolean initialized = false;
	protected SessionInitializer sessionInitializer = null;
	boolean setupConnected = false;
	boolean setupReady = false;
	/**
	 * Zero means no session; refreshed when setup connects and when validateSession returns 6.
	 */
	protected long sessionId = 0;
	
	private boolean sessionReady;
	/**
	 * Counts consecutive validateSession results of 9 across recursive hasValidSession calls;
	 * reset on success or after the third retry.
	 */
	private int retryCount = 0;
	
	protected Context context;
	/**
	 * Result of the latest control or setup call; 1 is stored before each control call and kept
	 * when the service is not ready or the remote call throws.
	 */
	protected int resultCode = 1;
	
	private SparseArray<String> deviceNames = null;
	
	/**
	 * Leaves context and callbacks unset and binds nothing, so an instance built this way has no
	 * services and isControlReady stays false.
	 */
	@Deprecated
	public IRBlaster() {
		Log.d("IRBlaster", "IRBlaster()");
	}
	
	/**
	 * Binds right away using the static SDK package name, so it relies on checkSdkInstalled having
	 * set that name; create keeps this order.
	 */
	protected IRBlaster(Context context, IRBlasterCallback callback) {
		
		if (logEnabled) Log.d("IRBlaster", "IRBlaster(context, callback)");
		
		this.context = context;
		sessionInitializer = new SessionInitializer();
		initialize(callback);
	}
	/**
	 * Looks up a string resource named by mdmPolicyResourceNamePrefix in the resources of the
	 * package in className and shows it as a short toast; sendPattern and sendCommand call it when
	 * the mapped result is 18. Each lookup failure is only logged.
	 */
	private void showPolicyResource() {
		String mdmPolicyResourceNamePrefix = "ir_3rdapp_mdm_policy";
		String className = "com.lge.qremote";
		
		Resources resources = null;
		PackageManager pm = context.getPackageManager();
		try {
			resources = pm.getResourcesForApplication(className);
		} catch (PackageManager.NameNotFoundException e) {
			if (IRBlaster.logEnabled) { 
				Log.w("IRBlaster",
						className + " package can not be found, string resources " +
						 "won't be extracted.");
			}
		}
		
		if (resources != null) {
			// getIdentifier returns 0 when no such string exists, which selects the else branch
			// below.
			int resId = resources.getIdentifier(mdmPolicyResourceNamePrefix, "string", className);
			if (resId != 0) {
				try {
					String str = resources.getString(resId);
					if (str == null) {
						if (IRBlaster.logEnabled) {
							Log.w("IRBlaster", 
									"The resource string for IR policy is not found.");
						}
					}
					else {
						if (IRBlaster.logEnabled) {
							Log.i("IRBlaster", "The resource is obtained : " + str);
						}
						Toast.makeText(context, str, Toast.LENGTH_SHORT).show();
					}
				} catch (Resources.NotFoundException e) {
					if (!IRBlaster.logEnabled) { 
						return;
					}
				}
				Log.i("IRBlaster", "This resource ID for IR policy is not found : " + resId);
			}
			else {
				if (IRBlaster.logEnabled) {
					Log.i("IRBlaster", 
							"The resource with "+ mdmPolicyResourceNamePrefix + " name is not found.");
				}
			}
		}
	}
	
	/**
	 * Stores the callback, starts both asynchronous service binds and registers
	 * deviceAddedReceiver; close2 undoes all three.
	 */
	protected void initialize(IRBlasterCallback callback) {
		
		setCallback(callback);
		bindServices2(context);
		
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.lge.qremote.action.DeviceAdded");
		context.registerReceiver(deviceAddedReceiver, filter);
	}
	
	/**
	 * Returns null when checkSdkInstalled fails, in which case the check has already sent a
	 * download or enable request or shown a dialog; otherwise it has stored the SDK package name
	 * the constructor binds to.
	 */
	public static IRBlaster create(Context context, IRBlasterCallback callback) {
	
		IRBlaster irBlaster = null;
		if ( checkSdkInstalled( context) ) {
			irBlaster = new IRBlaster(context, callback);
		}
		
		return irBlaster;
	}
	
	
	protected BroadcastReceiver deviceAddedReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (intent != null) {
				int addedDeviceId = -1;	
				// -1 is both the default and the rejection value, so a broadcast without the
				// extra, or with -1 in it, is logged as a wrong ID.
				addedDeviceId = intent.getIntExtra("openSdkDeviceId", addedDeviceId);
				
				if (addedDeviceId != -1)
				{
					Log.i("IRBlaster", "Broadcast received, added device ID broad = " + addedDeviceId);
	    	    	if (callback != null) {
	    	    		callback.onDeviceAdded(addedDeviceId);
	    	    	} else {
	    	    		Log.e("IRBlaster", "IRBlasterCallback is not registered.");
	    	    	}
				}
				else {
					Log.e("IRBlaster", "Broadcast received, wrong device ID.");
				}
			}
		}
	};

	/**
	 * Returns devices known both to the local device table and to the control service, named from
	 * the table. Returns null when control is not ready, the table has no matching rows, the
	 * remote call throws or the service reports no devices.
	 */
	public IrDevice[] getDevices() {
		
		Context context = this.context;
		if (!isControlReady()) {
			if (logEnabled) { Log.w("IRBlaster", "getDevices failed, invalid control environment settings."); }
			return null;
		}
		
		SparseArray<String> deviceIdsAndName = null;
		Cursor cursor = null;
		try {
			ContentResolver resolver = context.getContentResolver();
			// Rows whose device_type_name is 'Flexible' are excluded, so those devices are dropped
			// from the result even if the service reports them.
			cursor = resolver.query(DeviceContract.CONTENT_URI, new String [] { 
				"device_id", 
				"device_name", 
				"room_key"}, 
				"device_type_name <> 'Flexible'", null, null);
			
			if (cursor != null && cursor.getCount() > 0) {
					
				deviceIdsAndName = new SparseArray<String>(cursor.getCount());
				// A repeated device_id overwrites the earlier name in the SparseArray.
				while(cursor.moveToNext()) {
					deviceIdsAndName.put(
							cursor.getInt(cursor.getColumnIndex("device_id")), 
							cursor.getString(cursor.getColumnIndex("device_name")));
				}
			}
			else {
				if (IRBlaster.logEnabled) { Log.d("IRBlaster", "There are no items in the tblDevices."); }
				return null;
			}
		}
		finally {
			if (cursor != null) { 
				cursor.close();
			}
		}
		
		Device[] coreDevices;
		
		if (logEnabled) { Log.d("IRBlaster", "getDevices of control."); }
		try {
			//Read device IDs from tblDevices and compare these IDs to the devices from control SDK 
			coreDevices = controlService.getDevices();
		} catch (RemoteException remoteException) {
			remoteException.printStackTrace();
			return null;
		}
		
		// Read right after the remote getDevices so resultCode reflects that call, before the
		// empty check below.
		resultCode = fetchLastResultCode();
		if (coreDevices == null || coreDevices.length < 1) {
			return null;
		}
		else {
			IrDevice [] filteredDevices = DeviceMapper.toIrDevices(coreDevices);
			List<IrDevice> existingDevices = new ArrayList<IrDevice>();
						
			// Example: table IDs {3, 7} and service devices with IDs 3, 5 and 7 give two devices,
			// 3 and 7, each renamed from the table; 5 is skipped, as are null entries from
			// DeviceMapper.
			for (IrDevice irDevice : filteredDevices) {
				if (irDevice != null && deviceIdsAndName.indexOfKey(irDevice.deviceId) >= 0) {
					irDevice.setName(this.context, deviceIdsAndName.get(irDevice.deviceId));
					existingDevices.add(irDevice);
				}
			}
			
			if (logEnabled) { Log.d("IRBlaster", "Obtained devices count ["+ existingDevices.size() + "]."); }
			
			devices = new IrDevice[existingDevices.size()]; 
			devices = existingDevices.toArray(devices);
			
			return devices;
		}
	}

	/**
	 * Sends a raw pattern through the control service and returns the mapped result code, or 1
	 * when control is not ready or the call throws.
	 */
	public int sendPattern(int frequency, int[] pattern) {
		resultCode = 1;
		try {
			if (isControlReady())
				resultCode = ResultCodes.toResultCode( controlService.sendPattern(frequency, pattern) );
			// 18: sending was blocked by the device's IR policy
	        if (resultCode == 18)
	        	showPolicyResource();
	        Log.d("IRBlaster", "Send IR Pattern: " + resultCode + " - " + ResultMessages.getMessage(resultCode));
		} catch (RemoteException e) {
			resultCode = 1;
			e.printStackTrace();
		}
    	return resultCode;
	}

	/**
	 * Converts the command with DeviceMapper.toIrAction and sends it with the same handling as
	 * sendPattern, including the policy toast on 18; a RemoteException keeps the 1 set at entry.
	 */
	public int sendCommand(IrCommand2 irCommand) {
		
		resultCode = 1;
		
		try {
			
			if(isControlReady()) {
				resultCode = controlService.sendCommand(DeviceMapper.toIrAction(irCommand));
				resultCode = ResultCodes.toResultCode(resultCode);
		        if (resultCode == 18)
		        	showPolicyResource();
		    }
			if (logEnabled) { Log.d("IRBlaster", "IR sent, result: " + describeResult(resultCode)); } 
		}
		catch (RemoteException e) {
			e.printStackTrace();
			Log.e("IRBlaster", "Send IR failed: " + e.getMessage());
		}
		
		return resultCode;
	}

	/**
	 * Besides its public use, the ready-check thread calls it as a probe: a mapped result of 0
	 * marks control as initialized.
	 */
	public int stopIr() {
		
		resultCode = 1;

		try {
			
			if(isControlReady()) {
		           resultCode = controlService.stopIr();
		           resultCode = ResultCodes.toResultCode(resultCode);
		    }
			if (logEnabled) { Log.d("IRBlaster", "IR stopped, result: " + describeResult(resultCode)); } 
		}
		catch (RemoteException e) {
			e.printStackTrace();
			Log.e("IRBlaster", "Stop IR failed: " + e.getMessage());
		}
		
		return resultCode;
	}
	
	/**
	 * Does nothing without a valid session; hasValidSession may renew the session or activate the
	 * blaster on the way.
	 */
	protected void registerLearnCallback() throws RemoteException {
		if (hasValidSession() ) {
			setupService.registerLearnIRStatusCallback(learnCallback);
		}
	}
	
	/**
	 * Registered with the control proxy on connect and unregistered in close2.
	 */
	ControlCallback controlCallback = new ControlCallback() {
        @Override
        public IBinder asBinder() {
            return null;
        }
    };
	
	/**
	 * Learn completion goes straight to callback.onLearnResult; progress events are ignored.
	 */
	ILearnCallback learnCallback = new LearnCallbackStub() {
		
        @Override
        public void onLearnComplete(int statusCode) {
            if (IRBlaster.logEnabled) { 
            	Log.d("IRBlaster", "learnIRCompleted  ReadyCallback..."); 
            }
            IRBlaster.this.callback.onLearnResult(statusCode);
        }

		@Override
		public void onLearnProgress(int statusCode) {
		}
    };
	
	public String describeResult(int result) {
		return ResultMessages.getMessage(result);
	}
	
	/**
	 * Reads the control service's last result and maps it with ResultCodes; 1 when control is not
	 * ready or the call throws.
	 */
	protected int fetchLastResultCode() {
		int result = 1;
		
		try {
			if (isControlReady()) {
				result = controlService.getLastResultCode();
				result = ResultCodes.toResultCode(result);
			}
		}
		catch (RemoteException remoteException) {
			remoteException.printStackTrace();
			Log.e("IRBlaster", "getLastResultcode() failed: "+ remoteException.getMessage());
		}
		
		return result;
	}
	
	/**
	 * Unlike fetchLastResultCode, returns the setup service's code without ResultCodes mapping; 1
	 * without a valid session.
	 */
	protected int getSetupStatus() {
		int result = 1;
		try {
			if (hasValidSession()) {
				result = setupService.getLastResultCode();
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
		return result;
	}
	
	/**
	 * Callbacks are unregistered while the proxies are still bound, since each unregister checks
	 * readiness first; then both services are unbound and the receiver removed. context and
	 * callback are cleared last, after the unbind calls that still need context.
	 */
	public void close2() {
		try {
			//unregister client callbacks used for control and setup functionalities. 
			if (controlService != null) {
				unregisterControlCallback(controlCallback);
			}
			if (setupService != null) {
				unregisterSetupCallback(setupReadyCallback);
				unregisterLearnCallback();
			}
			if (logEnabled) { Log.d("IRBlaster", "close()"); }
		} catch (RemoteException e1) {
			e1.printStackTrace();	
		}
		unbindControlService();
		unbindSetupService();
		
		if (context != null) { context.unregisterReceiver(deviceAddedReceiver); }
		context = null;
		callback = null;
	}
	
	protected void unregisterControlCallback(ControlCallback callback) {
		if (isControlReady()) {
			controlService.unregisterControlCallback(callback);			
		}
	}
	
	protected void unregisterSetupCallback(ISetupReadyCallback callback) throws RemoteException {
		if (hasValidSession()) {
			setupService.unregisterSetupReadyCallback(callback);
		}
	}
	
	protected void unregisterLearnCallback() throws RemoteException {
		if (hasValidSession()) {
			setupService.unregisterLearnIRStatusCallback(learnCallback);
		}
	}
	
	/**
	 * If the remote app package is missing it asks the update service named in the intent to
	 * download it, if it is disabled it asks that service to enable it, and otherwise it resolves
	 * the SDK package. Each path that returns false does so before any binding, and a dialog is
	 * shown only when the resolver returns null.
	 */
	public static boolean checkSdkInstalled(Context context) {
		
        	
		if (!isPackageInstalled(context, "com.lge.qremote")) {
			
			Intent intent=new Intent("com.lge.appbox.commonservice.update");
	    	intent.setComponent(new ComponentName("com.lge.appbox.client", "com.lge.appbox.service.AppBoxCommonService"));
	        intent.putExtra("packagename","com.lge.qremote" );
	        intent.putExtra("type", "download");
	        
	        context.startService(intent);
	        
	        return false;
	        
        }
		
		if (isPackageDisabled(context, "com.lge.qremote")) {
				
				Intent intent=new Intent("com.lge.appbox.commonservice.update");
		    	intent.setComponent(new ComponentName("com.lge.appbox.client", "com.lge.appbox.service.AppBoxCommonService"));
		        intent.putExtra("packagename","com.lge.qremote" );
		        intent.putExtra("type", "enable");
		        
		        context.startService(intent);
		        
		        return false;
		        
	    }
		
		
    	// Also stores the name in the static field that bindServices2 reads.
    	sdkPackageName = SdkPackageResolver.findSdkPackage(context);
        
        if(sdkPackageName != null) {
        	return true;
        }
        else {
        
	    	String modelInfo = Build.MODEL;
	        AlertDialog.Builder builder = new AlertDialog.Builder(context);
	        builder.setTitle(modelInfo);
	        builder.setMessage(Html.fromHtml("<b>QuickSetSDK is not installed</b>")).setCancelable(false)
	        		.setPositiveButton(Html.fromHtml("<b>OK</b>"), new DialogInterface.OnClickListener() {  // positive button
				           public void onClick(DialogInterface dialog, int id) {           
				           }
		         });
		      AlertDialog alert = builder.create();
		      alert.show();   
		      
	    	return false;
        }
	}
	
	public void setCallback(IRBlasterCallback callback) {
		this.callback = callback;
	}
	
	
	/**
	 * Returns 0 without a valid session; the validity check can itself renew sessionId before this
	 * value is returned.
	 */
	protected long fetchSessionId() throws RemoteException {
		if (hasValidSession()) {
			return setupService.getSession();
		}
		else {
	    	return 0L;
		}
	}
	
	
	protected static String getSdkPackageName() {
    	return sdkPackageName;
    }
	
	protected static String getServiceClassName() {
    	return "com.uei.control.Service";
    }
	
	/**
	 * Both binds target the same package and service class and differ only in the intent action;
	 * the proxies are cleared first and set again in the connection callbacks.
	 */
	protected void bindServices2(Context context) {
        
        controlService = null;
        Intent controlIntent=new Intent("com.uei.control.IControl");
        controlIntent.setClassName(getSdkPackageName(), getServiceClassName());
        context.bindService(controlIntent, controlConnection, Context.BIND_AUTO_CREATE);
        
        setupService = null;
        Intent setupIntent=new Intent("com.uei.control.ISetup");
        setupIntent.setClassName(getSdkPackageName(), getServiceClassName());
        context.bindService(setupIntent, setupConnection, Context.BIND_AUTO_CREATE);
        
        if (logEnabled) { Log.d("IRBlaster", "IRBlaster bindServices() "); }
	}
	
	/**
	 * Builds controlService and sets controlBound on connect; a disconnect starts a rebind and a
	 * new ready check before clearing them.
	 */
	ServiceConnection controlConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
        	rebindServices();
        	if (IRBlaster.logEnabled) { Log.d("IRBlaster", "IControl disconnected"); }
        	controlService = null;
        	controlBound = false;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        	if (IRBlaster.logEnabled) { Log.d("IRBlaster", "IControl Connected"); }
        	
        	try {
                controlService = new ControlServiceProxy(service);
                controlBound = true;
                // If registration throws, controlService and controlBound stay set.
                controlService.registerControlCallback(controlCallback);
	        } catch(RemoteException re) {
	        	Log.e("IRBlaster", re.getMessage());
	            re.printStackTrace();
	        }
        }
    };
    
    protected void unbindControlService() {
    	if (logEnabled) { Log.d("IRBlaster", "IRBlaster unbind control services..."); }
    	
    	context.unbindService(controlConnection);
    	controlBound = false;
    	controlService = null;
    }

    
    /**
     * On connect it builds the proxy, fetches a session and status, and registers
     * setupReadyCallback, which is what starts the ready check. A disconnect clears
     * setupConnected, setupReady and the proxy but, unlike the control side, does not rebind.
     */
    private ServiceConnection setupConnection = new ServiceConnection() {
        @Override
        public void onServiceDisconnected(ComponentName name) {
        	if (IRBlaster.logEnabled) { Log.d("IRBlaster", "ISetup disconnected."); }
        	setupConnected = false;
        	setupReady = false;
        	setupService = null;
        }

        @Override
        public void onServiceConnected(ComponentName name, IBinder service) {
        	if (IRBlaster.logEnabled) { Log.d("IRBlaster", "Connect setup service..."); }
        	
        	try {
               setupService = new SetupServiceProxy(service);
           	   setupConnected = true;
        	   // fetchSessionId runs hasValidSession, which may sleep for retries or activate the
        	   // blaster before the session ID is read.
        	   sessionId = fetchSessionId();
        	   resultCode = getSetupStatus();
               
        	   if (IRBlaster.logEnabled) { Log.i("IRBlaster", "Setup service session ID obtained ["+ sessionId +"]."); }  
               
        	   setupService.registerSetupReadyCallback(setupReadyCallback);
        	   
        	   if (IRBlaster.logEnabled) { Log.d("IRBlaster", "HW ready callback registered."); }  
           
	        } catch(Exception re) {
	        	if (IRBlaster.logEnabled) { Log.d("IRBlaster", re.toString()); }
	        } 
        }
    };
    
    protected void unbindSetupService() {
    	if (logEnabled) { Log.d("IRBlaster", "IRBlaster unbind setup services..."); }
    	
    	context.unbindService(setupConnection);
    	setupConnected = false;
    	setupService = null;
    }
    
    /**
     * Used when control disconnects and when hasValidSession finds no setup proxy; each call
     * starts another ready-check thread.
     */
    final void rebindServices() {
    	bindServices2(context);
    	scheduleReadyCheck(); 
    }
    
    /**
     * Runs on a new thread so the polling and sleeps stay off the caller's thread; after the
     * deadline it ends without calling onReady.
     */
    final void scheduleReadyCheck() {
    	
    	new Thread() {
    		public void run() {
    			long timer = System.currentTimeMillis();
                
                boolean isBlasterInstalled = true;
                try {
                	// Only confirms the SDK package is installed; a missing package logs an error
                	// and ends the thread.
                	context.getPackageManager().getPackageInfo(getSdkPackageName(), PackageManager.GET_ACTIVITIES);
                } 
                catch (PackageManager.NameNotFoundException e) {
                	isBlasterInstalled = false;
                }
                
                if (isBlasterInstalled) 
                {
                	try {
            			// Registers the learn callback once before polling; an exception here
            			// skips the whole loop.
            			registerLearnCallback();
            			// poll for up to ten seconds until both services are ready
            			while (System.currentTimeMillis() - timer < 10000L) {
            				if (IRBlaster.logEnabled) { 
            					Log.d("IRBlaster", "Setup service ready ["+ setupReady +"]"+ " and connected ["+ setupConnected +"].");
            					Log.d("IRBlaster", "Control service connected ["+ controlBound +"]"+ " and initialized ["+ initialized +"]."); } 
                            
                            // Each pass sends stopIr to the control service; once it returns 0 the
                            // initialized flag stays true.
                            if (stopIr() == 0) 
                            {
                            	initialized = true;
                            }
                            
            				// Example: if setupReady turns true after 300 ms and control was bound
            				// earlier, the loop exits on the next 50 ms pass and onReady runs on
            				// this thread, not the main thread.
            				if (setupConnected && controlBound && setupReady && initialized) 
            				{
                                callback.onReady();
                                break;
                            } else 
                            {
                            	Thread.sleep(50L);
                            }
                        }
    				}
    				catch (Exception localException) {
    					localException.printStackTrace();
    				}
    			}
    			else {
    				if (logEnabled) { Log.e("IRBlaster", "No IR blaster SDK found."); }
    			}
                                
              }
      }.start();
    }
    
    
    /**
     * Returns true when the setup service accepts sessionId, after renewing or activating as the
     * result code demands, and false when there is no token or no setup proxy. Other codes, a
     * renewal returning 0, failed activation or a fourth result of 9 throw RemoteException.
     */
    protected boolean hasValidSession() throws RemoteException {
    	
    	sessionReady = false;
    	if (logEnabled) { Log.d("IRBlaster", "has ValidSession() start"); }
    	if (sessionInitializer == null) {
    		sessionInitializer = new SessionInitializer();
    	}
    	
        // Without a token from SessionInitializer the setup service is not contacted and the
        // method returns false.
        if (sessionInitializer != null && sessionInitializer.decodeToken() != null) 
        {
        	if (setupService != null) {
	        		// 0 means valid; 6, -1 and 9 have recovery paths below and any other value
	        		// throws.
	        		int res = setupService.validateSession(sessionId);
	        		if (res != 0)
	        		{
	            		if (logEnabled) { Log.e("IRBlaster", "Invalid session result: " + res); }
	            		if (res == 6)
	            		{
	            			if (logEnabled) { Log.i("IRBlaster", "Renew setup session."); }
	            			
	            			// A fresh session ID is requested; 0 from the service is treated as
	            			// failure.
	            			sessionId = setupService.getSession();
			        	    if (sessionId != 0) { sessionReady = true; }
			        	    else { throw new RemoteException("IRBlaster not ready"); }
	            		}
	            	    else if (res == -1)
	                    {
	            	    	// the blaster has to be activated first
	                        if (setupService.activateQuickset(sessionInitializer.decodeToken())) {
	                        	if (logEnabled) { Log.d("IRBlaster", "Blaster activated."); }
	        					sessionReady = true;
	        				}
	                        else {
	                        	if (logEnabled) { 
	                        		Log.e("IRBlaster", "Failed to activate blaster. "); 
	                        	}
	                        	throw new RemoteException("IRBlaster not ready");
	                        }
	                    }
	            	    else if (res == 9) {
	            	    	// retry after a second, at most three times
	            	    	if (retryCount >= 3)
	            	    	{
	            	    		// Example: calls with retryCount 0, 1 and 2 each sleep one second
	            	    		// and recurse; the fourth call sees 3, resets it to 0 and throws.
	            	    		retryCount = 0;
	            	    		throw new RemoteException("IRBlaster not ready");
	            	    	}
	            	    	try {
	                  	      Thread.sleep(1000L);
	                  	    } catch (InterruptedException e) {
	                  	      e.printStackTrace();
	                  	    }
	            	    	retryCount++;
	            	        return hasValidSession();
	            	    	
	            	    }
	                    else { throw new RemoteException("IRBlaster not ready"); }
	        		}
	        		else { 
	        			sessionReady = true;
	        		}
			}
	        else {
	        	// Without a setup proxy it starts a rebind, which also spawns a ready-check
	        	// thread, and reports false.
	        	rebindServices(); 
	        	return false;
	        }
		}
		else if (logEnabled) { 
		    Log.w("IRBlaster", "Additional functionalities are not initialized to support setup operations.");
    }
    // A success clears any retry count left from earlier 9 results.
    if (sessionReady) { retryCount = 0; }
    return sessionReady;
  }
    
    /**
     * Used by onSetupReady; false without a valid session or when the call throws. hasValidSession
     * itself activates on code -1, so activation can run twice in one call.
     */
    final boolean activateBlaster() {
    	
    	try {
			if (hasValidSession()) {
				return setupService.activateQuickset(sessionInitializer.decodeToken());
			}
		} catch (RemoteException e) {
			e.printStackTrace();
		}
    	
    	return false;
    }
    
    private static boolean isPackageInstalled(Context context, final String packageName) {
    	
    	
    	PackageManager pm = context.getPackageManager();
    	
    	try{
    	    pm.getPackageInfo(packageName, 0);
    	}catch(PackageManager.NameNotFoundException nnfe){
    	    return false;
    	}
    	return true;
    }
    
    /**
     * A missing package counts as not disabled; checkSdkInstalled tests installation first.
     */
    private static boolean isPackageDisabled(Context context, final String packageName) {
    	
    	
    	PackageManager pm = context.getPackageManager();
    	boolean isDisabled=false;
    	
    	try{
    	    isDisabled=!pm.getApplicationInfo(packageName,0).enabled;
    	}catch(PackageManager.NameNotFoundException nnfe){
    	    
    	}
    	return isDisabled;
    }
    
    /**
     * Reports any non-zero mapped status through onError, activates the blaster, marks setupReady,
     * unregisters itself and starts the ready check.
     */
    ISetupReadyCallback setupReadyCallback = new SetupReadyCallbackStub() {
        @Override
        public void onSetupReady(int statusCode) {
            if (IRBlaster.logEnabled) { 
            	Log.d("IRBlaster", "QS SDK Services callback: StatusCode = " + statusCode);
            }
            
            int resCode = ResultCodes.toResultCode(statusCode);
            // The flow continues after an error report, so setupReady is set even when the status
            // was non-zero.
            if (IRBlaster.this.callback != null && resCode != 0) {
                    IRBlaster.this.callback.onError(resCode);
            }
                                    
                                    
            boolean res = activateBlaster();
            resultCode = getSetupStatus();
            if (logEnabled) { Log.d("IRBlaster", "Activate quicksetservices " + res + " : "+ resultCode);  }
            setupReady = true;
            if (logEnabled) { Log.d("IRBlaster", "Unregistering ISetupReadyCallback...");  }
            try {
                setupService.unregisterSetupReadyCallback(setupReadyCallback);
                if (logEnabled) { Log.d("IRBlaster", "HW ready callback unregistered."); }
                // If unregistering throws, scheduleReadyCheck is skipped and onReady cannot follow
                // from this callback.
                scheduleReadyCheck();
            } catch (RemoteException e) {
                       e.printStackTrace();
            }
     }       
    };
    
    /**
     * Both a proxy and the bound flag are required; disconnect and unbind clear both.
     */
    private boolean isControlReady() {
		return (controlService != null && controlBound);
	}

}
