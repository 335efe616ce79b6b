/*
 * Browses media servers on the local network over UPnP/DLNA and opens the items they offer.
 * onCreate builds the device spinner and the content list, shows a searching dialog and binds the
 * UPnP service, asking for storage permission first where needed. Once connected, the service
 * fills the spinner from its registry, reports later arrivals and removals through the registry
 * listener, and starts a search. Choosing a device browses its ContentDirectory root. Clicking a
 * container browses into it and pushes a parent ID onto directoryHierarchy; a placeholder entry or
 * Back pops that stack to browse upward. Audio and video items go to another app through
 * ACTION_VIEW, while images are downloaded to the cache directory and shown in DLNAImageViewer.
 */
package com.ElvoVia.GUI;

import android.Manifest;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.ServiceConnection;
import android.content.pm.PackageManager;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.IBinder;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import com.ElvoVia.R;
import com.ElvoVia.Services.WireUpnpService;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;

import org.jupnp.android.AndroidUpnpService;
import org.jupnp.model.meta.Device;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.RemoteDevice;
import org.jupnp.model.meta.Service;
import org.jupnp.model.types.UDAServiceType;
import org.jupnp.registry.DefaultRegistryListener;
import org.jupnp.registry.Registry;
import org.jupnp.support.contentdirectory.ui.ContentBrowseActionCallback;
import org.jupnp.support.model.Res;
import org.jupnp.support.model.container.Container;
import org.jupnp.support.model.item.Item;

import unnamed.DeviceEntry;
import unnamed.MediaEntry;

/**
 * Activity whose shared state is the service binding, the two adapters and the folder stack.
 * upnpService is null until onServiceConnected runs and again after a disconnect.
 */
public class DLNAPlayer extends BaseActivity
{
	private Spinner spinnerDevices;
	private String LOGTAG = "WireUpnpService";
	private DeviceListRegistryListener deviceListRegistryListener;
	private ArrayAdapter<DeviceEntry> deviceListAdapter;
	private ListView listViewFolders;
	private ArrayAdapter<MediaEntry> contentListAdapter;
	/**
	 * Backing list shared by reference with CustomArrayAdapter, whose getView checks its size
	 * directly.
	 */
	private ArrayList<MediaEntry> contentListItems = new ArrayList<MediaEntry>();
	private ProgressDialog dialog;
	private ProgressDialog dialogDownloadFile;
	
	/**
	 * Icons are decoded once in onCreate and reused by every row that CustomArrayAdapter draws.
	 */
	private Bitmap bmpVideo;
	private Bitmap bmpImage;
	private Bitmap bmpMusic;
	
	/**
	 * Set in onServiceConnected and cleared in onServiceDisconnected; searchNetwork returns early
	 * while it is null.
	 */
	private AndroidUpnpService upnpService;
	
	/**
	 * Request code that onRequestPermissionsResult matches so it can resume binding the service.
	 */
	private static final int MY_PERMISSIONS_REQUEST_READ_STORAGE = 611;
	/**
	 * Previous hierarchy array.
	 */
	
	ArrayList<String> directoryHierarchy = new ArrayList<String>();

	/**
	 * Container item click logic.
	 */
	
	AdapterView.OnItemClickListener containerClickListener = new AdapterView.OnItemClickListener(){
		
		@Override
		public void onItemClick(final AdapterView<?> parent, final View view, int positiison, final long id)
		{
			// The clicked entry takes one of three paths: a placeholder browses back up, a
			// container browses down, and anything else is treated as a playable item.
			final MediaEntry containerItem = contentListAdapter.getItem(positiison);
			if(containerItem.isPlaceholder())
			{
				// The top of the stack is the ID to return to. It is popped before browsing, so
				// each placeholder click climbs one level. With an empty stack the click does
				// nothing.
				if(directoryHierarchy.size() != 0)
				{
					// Example: from the root, entering container A (parent "0") pushes "0", and
					// entering B inside A (parent "12") pushes "12". A placeholder click then pops
					// "12" and browses A.
					String uniqueKey = directoryHierarchy.get(directoryHierarchy.size() - 1);
					directoryHierarchy.remove(directoryHierarchy.size() - 1);

					try
					{
						// Browsing by string ID uses the placeholder's own service, and the
						// callback refills contentListAdapter with the result.
						upnpService.getControlPoint().execute(
								new ContentBrowseActionCallback(DLNAPlayer.this,
										containerItem.getService(), uniqueKey,
										contentListAdapter));
					}
					catch(OutOfMemoryError err)
					{
						// When memory runs out during browsing, the activity closes instead of
						// showing a partial list.
						finish();
						System.gc();
					}
				}
			}
			else
			if(containerItem.isContainer())
			{
				// Pushes the container's parent ID, not its own ID, because that is where the next
				// step back should land.
				directoryHierarchy.add(containerItem.getContainer().getParentID());

				upnpService.getControlPoint().execute(
                    new ContentBrowseActionCallback(DLNAPlayer.this,
                            containerItem.getService(), containerItem.getContainer(),
                            contentListAdapter));
			}
			else
			{
				// Only the first resource decides how the item opens. Its protocol-info content
				// format is searched for "image", "audio" and "video".
				Res rs = containerItem.getItem().getFirstResource();
				if(rs.getProtocolInfo().getContentFormat().contains("image"))
				{
					downloadAndShowImage(containerItem);
				}
				else
				{
					Intent intentPlayer = new Intent(Intent.ACTION_VIEW);
					Uri intentData = Uri.parse(containerItem.getItem().getFirstResource().getValue());
					
					if(rs.getProtocolInfo().getContentFormat().contains("audio"))
						intentPlayer.setDataAndType(intentData, "audio/*");
					
					if(rs.getProtocolInfo().getContentFormat().contains("video"))
						intentPlayer.setDataAndType(intentData, "video/*");
				
					startActivity(intentPlayer);
				}
			}
		}
	}; 
	
	/**
	 * Returns quietly when the entry has no item or no first resource. Otherwise it shows the
	 * blocking download dialog, copies the resource to a temp file in the cache directory, and
	 * opens DLNAImageViewer with the file path under "FILE_DESC".
	 */
	private void downloadAndShowImage(final MediaEntry containerItem)
	{		
		if(containerItem == null || containerItem.getItem() == null || containerItem.getItem().getFirstResource() == null)
			return;
		
		dialogDownloadFile.show();
		// Android refuses network calls on the main thread, so the download runs on its own;
		// dismiss may be called from there.
		new Thread(new Runnable() {
			public void run() {
				try
				{
					// A random number from 0 to 100000 becomes the temp-file name prefix.
					long random = (long) Math.round(Math.random() * 100000D);
					String randomGallyName = Long.toString(random);
					URL urlFile = new URL(containerItem.getItem().getFirstResource().getValue());
					HttpURLConnection conn =(HttpURLConnection) urlFile.openConnection();
		
					conn.setRequestMethod("GET");
					conn.setDoInput(true);
					conn.connect();
			
					File fileDestination = File.createTempFile(randomGallyName, "jpg", getCacheDir());
					// The file is only marked for deletion when the VM exits, so it stays in the
					// cache while the viewer reads it.
					fileDestination.deleteOnExit();
					FileOutputStream outV = new FileOutputStream(fileDestination);
					InputStream inV = conn.getInputStream();
					byte[] buffer = new byte[1024];
			
					// Copies in 1 KB chunks until read returns -1 at end of stream; a zero-length
					// read also ends the loop.
					for(int byteR = inV.read(buffer);byteR > 0; byteR = inV.read(buffer))
						outV.write(buffer, 0, byteR);
			
					outV.close();
			
					String absolutePath = fileDestination.getAbsolutePath();
			
					// The dialog is dismissed before the viewer starts so it does not stay over
					// the new screen.
					dialogDownloadFile.dismiss();
			
					Intent imageViewerActivity = new Intent(DLNAPlayer.this,DLNAImageViewer.class);
					imageViewerActivity.putExtra("FILE_DESC", absolutePath);
					startActivity(imageViewerActivity);
			
				}
				catch (Exception e)
				{
					// Any failure, such as a bad URL, a network error or an I/O error, only closes
					// the dialog and prints the trace. The user sees no message.
					dialogDownloadFile.dismiss();
					e.printStackTrace();
				}
			}
		}).start();
	}
	
	/**
	 * Devices list item click logic.
	 */
	AdapterView.OnItemSelectedListener  deviceItemClickListener  = 	new AdapterView.OnItemSelectedListener()
	{	
	
		
		// ID "0" is the root object ID in the UPnP ContentDirectory service. The title is the
		// string resource followed by the device's display string.
		protected Container createRootContainer(Service service)
		{
			Container root = new Container();
			root.setId("0");
			root.setTitle(getString(R.string.DLNA_CONTENT_DIR) + service.getDevice().getDisplayString());
			
			return root;
		}

		@Override
		public void onItemSelected(AdapterView<?> parent, View view,int position, long id) 
		{
			
			// A Spinner also reports its first entry as selected once the adapter has one, so the
			// first device found is browsed without a tap.
			DeviceEntry sdD = deviceListAdapter.getItem(position);
			Device dd = sdD.getDevice();
			// Browsing starts again at the new device's root, with no folders to step up to.
			directoryHierarchy.clear();
			
			// Only devices that expose a ContentDirectory service can be browsed; for any other
			// device the content list is just emptied.
			Service cds = dd.findService(new UDAServiceType("ContentDirectory"));
			try 
			{
				if (cds != null)
				{
					upnpService.getControlPoint().execute(new ContentBrowseActionCallback(DLNAPlayer.this,
									   cds, createRootContainer(cds),
									   contentListAdapter));
				} 
				else 
				{
					contentListAdapter.clear();
				}
				
			} 
			catch (OutOfMemoryError err) 
			{
				// Closes the activity when there is not enough memory to start browsing the device
				// root.
				Toast.makeText(DLNAPlayer.this, "Out of memory...", Toast.LENGTH_SHORT).show();
				DLNAPlayer.this.finish();
				System.gc();
			}
		}

		@Override
		public void onNothingSelected(AdapterView<?> arg0) 
		{	
			// Reached when the spinner loses its selection, for example after the last device is
			// removed.
			contentListAdapter.clear();
			contentListAdapter.notifyDataSetChanged();
		}
	}; 
	
	/**
	 * The Android context service connection logic.
	 */
    private ServiceConnection serviceConnection = new ServiceConnection()
    {
        // Order matters here. The adapter is cleared, and every device already in the registry is
        // replayed through deviceAdded so known devices appear at once. Only then is the listener
        // added for future events and a search started. Replayed entries skip the MediaServer
        // filter that remoteDeviceAdded applies.
        public void onServiceConnected(ComponentName className, IBinder service)
        {
            upnpService = (AndroidUpnpService) service;
            upnpService.refreshSharedMedia();

            /* Clear the list */
            deviceListAdapter.clear();

            /* Get ready for future device advertisements */
            for (Device d : upnpService.getRegistry().getDevices()) 
            	deviceListRegistryListener.deviceAdded(new DeviceEntry(d));
            
            upnpService.getRegistry().addListener(deviceListRegistryListener);
            upnpService.getControlPoint().search();
            
            // The searching dialog closes once the service is bound, not when the first device
            // appears.
            if(dialog != null && dialog.isShowing())
    			dialog.dismiss();
        }

        public void onServiceDisconnected(ComponentName className)
        {
            // Cleared so that searchNetwork stops using the released service.
            upnpService = null;
        }
    };
       
 
    /**
     * Adapters and the registry listener must exist before binding starts, because
     * onServiceConnected uses deviceListAdapter and deviceListRegistryListener as soon as it runs.
     */
    @Override
		public void onCreate(Bundle savedInstanceState) 
    {
	    	super.onCreate(savedInstanceState);
	    	
	    	setContentView(R.layout.activity_dlna_player);
	    
	    	/* Initialize controls. */
	    	listViewFolders 	= (ListView)findViewById(R.id.listViewFolders);
	    	spinnerDevices 		= (Spinner)findViewById(R.id.spinnerDevices);
	    	
	    	/* Initialize the server list */
	    	deviceListAdapter = new ArrayAdapter<DeviceEntry>(this,android.R.layout.simple_spinner_item);
	    	// The closed spinner uses the platform row layout, while its dropdown uses the custom
	    	// server-list row.
	    	deviceListAdapter.setDropDownViewResource(R.layout.list_item_dlna_server_list);
	    	spinnerDevices.setAdapter(deviceListAdapter);
	    	spinnerDevices.setOnItemSelectedListener(deviceItemClickListener);
	    	deviceListRegistryListener = new DeviceListRegistryListener();
		    
	    	/* Initialize the selectable folder list */
	    	contentListAdapter = new CustomArrayAdapter(this,R.layout.simple_list_item_custom,contentListItems);
	    	listViewFolders.setAdapter(contentListAdapter);
	    	listViewFolders.setOnItemClickListener(containerClickListener);
	   	    
	    	/* Set list icon images */
			 bmpVideo = BitmapFactory.decodeResource(getResources(), R.drawable.file_type_video);
			 bmpImage = BitmapFactory.decodeResource(getResources(), R.drawable.file_type_image);
			 bmpMusic = BitmapFactory.decodeResource(getResources(), R.drawable.file_type_music);
		 
			 dialog = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
			 // The message includes the Wi-Fi name returned by getNetworkName.
			 dialog.setMessage(getResources().getString(R.string.dlna_viewer_searching_for_devices, getNetworkName()));
			 dialog.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			 dialog.setCancelable(false);
			 dialog.show();
		    	
			 // Built here but shown only when downloadAndShowImage starts a download.
			 dialogDownloadFile = new ProgressDialog(this, R.style.AppCompatAlertDialogStyle);
			 dialogDownloadFile.setMessage(getString(R.string.DLNA_PLAYER_DOWNLOAD_FILE));
			 dialogDownloadFile.setProgressStyle(ProgressDialog.STYLE_SPINNER);
			 dialogDownloadFile.setCancelable(false);
			   
			/* Bind the UPnP service, asking for storage permission first where needed */
	        Thread bindingThread = new Thread()
	        {
	        	public void run()
	        	{
			        	// On API 23 and later, binding waits for READ_EXTERNAL_STORAGE. If it is
			        	// missing, a request is made and onRequestPermissionsResult binds once it
			        	// is granted. Older versions grant permissions at install time and bind
			        	// directly.
			        	if (Build.VERSION.SDK_INT >= 23) {
				            if (checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE) != PackageManager.PERMISSION_GRANTED) {
				                requestPermissions(new String[]{Manifest.permission.READ_EXTERNAL_STORAGE},MY_PERMISSIONS_REQUEST_READ_STORAGE);
				            } else {
					    		Intent bindIntent = new Intent(DLNAPlayer.this, WireUpnpService.class);
					    		bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);
				            }
				        }else{
				    		Intent bindIntent = new Intent(DLNAPlayer.this, WireUpnpService.class);
				    		bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);
				        }
	        		
	        	}
	        };
	        
	        bindingThread.start();   
    }
    
    
    /**
     * Handle click back logic.
     */
    
    @Override
	public void onBackPressed()
    {
		// An empty stack means the user is at a device root, so Back asks whether to leave. Only
		// "yes" runs the default handling, which finishes the activity.
		if(directoryHierarchy.size() == 0)
		{
	        AlertDialog.Builder alertBuilder = new AlertDialog.Builder(this,R.style.AppCompatAlertDialogStyle);
	        alertBuilder.setTitle(getResources().getString(R.string.dlna_viewer_exit_dialog_title));
	        alertBuilder.setMessage(getResources().getString(R.string.dlna_viewer_exit_dialog_content));
	        alertBuilder.setCancelable(false);
	        alertBuilder.setPositiveButton(getResources().getString(R.string.app_dialog_button_yes), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					DLNAPlayer.super.onBackPressed();
					showPublisherInterstitialAd();
				}
			});
	        
	        alertBuilder.setNegativeButton(getResources().getString(R.string.app_dialog_button_no), new DialogInterface.OnClickListener() {
				
				@Override
				public void onClick(DialogInterface dialog, int which) {
					showPublisherInterstitialAd();
					
				}
			});
	        
	        alertBuilder.show();
		}
		else
		{
			// Steps up only when the first list entry is a placeholder. It uses that entry's
			// service and the popped ID, the same way a placeholder click does. An empty list
			// falls back to the default Back handling.
			MediaEntry ci = contentListAdapter.getItem(0);
			if(ci == null)
				super.onBackPressed();
			else
			if(ci.isPlaceholder())
			{
				if(directoryHierarchy.size() == 0)
					return;
				
				String uniqueKey = directoryHierarchy.get(directoryHierarchy.size() - 1);
				directoryHierarchy.remove(directoryHierarchy.size() - 1);
				
				try
				{
					upnpService.getControlPoint().execute(new ContentBrowseActionCallback(DLNAPlayer.this,
							ci.getService(), uniqueKey,
							contentListAdapter));
				} 
				catch (OutOfMemoryError err) 
				{
					finish();
					System.gc();
					return;
				}
			}
		}
	}
 
    /* Toolbar implementation *
    /*______________________________________________________________________________________*/
    
	@Override
	public boolean onCreateOptionsMenu(Menu menu)
	{
		// The item ID 0 added here is the one matched by case 0 in onOptionsItemSelected.
		menu.add(0, 0, 0, R.string.search_lan).setIcon(android.R.drawable.ic_menu_search);
		return true;
	}
	
	
	 @Override
	    public boolean onOptionsItemSelected(MenuItem item) 
	    {
	        switch (item.getItemId()) 
	        {
	            case 0:
	            	searchNetwork();
	                break;
	            default:
	                break;
	        }
	        // Returning false lets normal menu processing continue after the search starts.
	        return false;
	    }
	 
	 @Override
	 public void onRequestPermissionsResult(int requestCode,String permissions[], int[] grantResults) {
	     switch (requestCode) 
	     {
	         case MY_PERMISSIONS_REQUEST_READ_STORAGE: 
	         {
		             // A denial finishes the activity, because the service is then never bound.
		             if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
		            	 
		            	 Intent bindIntent = new Intent(DLNAPlayer.this, WireUpnpService.class);
		            	 bindService(bindIntent, serviceConnection, Context.BIND_AUTO_CREATE);
		             } else {
		            	 finish();
		             }
		             return;
	         }
	     }
	 }
	    
	    /**
	     * Use the UPnP service to create a network search and 
	     * discover new devices.
	     */
	    protected void searchNetwork()
	    {
	        if (upnpService == null)
	            return;

	        Toast.makeText(this, R.string.searching_lan, Toast.LENGTH_SHORT).show();

	        // Known remote devices are dropped before searching, so every server that still
	        // answers is discovered and listed again.
	        upnpService.getRegistry().removeAllRemoteDevices();
	        upnpService.getControlPoint().search();
	    }
    
	    /**
	     * Custom array adapter that loads item type images.
	     */
	    class CustomArrayAdapter extends ArrayAdapter<MediaEntry>
	    {
	    	private ArrayList<MediaEntry> items;
			/**
			 * items is the same list passed to super, so its size always matches the adapter
			 * contents.
			 */
			public CustomArrayAdapter(Context context, int textViewResourceId,ArrayList<MediaEntry> objects)
			{
				super(context, textViewResourceId, objects);
				this.items = objects;
			}
			
			@Override
			public View getView(int position, View convertView, ViewGroup parent)
			{
				// A new row is inflated on every call; convertView is not reused.
				View tv = getLayoutInflater().inflate(R.layout.simple_list_item_custom, parent, false);
				
				if(items.size() == 0 || getItem(position) == null)
					return tv;
				
				MediaEntry ci = getItem(position);
				if(ci == null)
					return tv;
				
				TextView txt = (TextView) tv.findViewById(R.id.text1);
				ImageView gallyType = (ImageView)tv.findViewById(R.id.img);
				
				// The row label comes from MediaEntry.toString.
				txt.setText(getItem(position).toString());
				
				/* Initialize custom icons. */
				
				if(!ci.isPlaceholder() && !ci.isContainer())
				{
					Item dlnaItem = ci.getItem();
					String type = "none";
					
					if(dlnaItem != null && 
					   dlnaItem.getResources() != null && 
					   dlnaItem.getResources().size() > 0)
						type = dlnaItem.getResources().get(0).getProtocolInfo().getContentFormat();
					
					// The checks run video, then image, then audio, so a later match replaces the
					// icon set by an earlier one. With no resources the type stays "none" and no
					// icon is set.
					if(type.contains("video"))
						gallyType.setImageBitmap(bmpVideo);
					
					if(type.contains("image"))
						gallyType.setImageBitmap(bmpImage);
					
					if(type.contains("audio"))
						gallyType.setImageBitmap(bmpMusic);
				}
				
				return tv;
			}
	    }
	    
     /**
      * Registry callbacks may arrive off the main thread, so every adapter change goes through
      * runOnUiThread in deviceAdded and deviceRemoved.
      */
     class DeviceListRegistryListener extends DefaultRegistryListener
     {
        @Override
        public void remoteDeviceDiscoveryStarted(Registry registry, RemoteDevice device) 
        {
        	
        }

        @Override
        public void remoteDeviceDiscoveryFailed(Registry registry, final RemoteDevice device, final Exception ex)
        {
           
        }

        @Override
        public void remoteDeviceAdded(Registry registry, final RemoteDevice device)
        {
        	// Only remote devices of the standard UPnP MediaServer type are listed; any other
        	// remote device is ignored.
        	if(!device.getType().getNamespace().equals("schemas-upnp-org") || 
        	   !device.getType().getType().equals("MediaServer"))
        		return;
        
        	deviceAdded(new DeviceEntry(device, device.getDetails().getFriendlyName(), device.getDisplayString(), "(REMOTE) " +
                    device.getType().getDisplayString()));
	           
        }

        @Override
        public void remoteDeviceRemoved(Registry registry, final RemoteDevice device) 
        {
            // ArrayAdapter.remove finds the entry by equals, so this freshly built DeviceEntry
            // removes a listed one only if DeviceEntry equality matches it.
            deviceRemoved(new DeviceEntry(device, device.getDisplayString()));
        }

        @Override
        public void localDeviceAdded(Registry registry, final LocalDevice device)
        {
        	
        	// Local devices are listed without the MediaServer type check.
        	deviceAdded(new DeviceEntry(device, device.getDetails().getFriendlyName(), device.getDisplayString(),
                    "(REMOTE) " + device.getType().getDisplayString() ));
        }

        @Override
        public void localDeviceRemoved(Registry registry, final LocalDevice device) 
        {
	        final DeviceEntry di = new DeviceEntry(device, device.getDisplayString());
	        if (di != null)
	        	deviceRemoved(di);
        }

        public void deviceAdded(final DeviceEntry di)
        {
            runOnUiThread(new Runnable() 
            {
                public void run() 
                {
                        // getPosition matches by equals. If the device is already listed, its
                        // entry is replaced at the same index, so spinner order and the selected
                        // position stay unchanged.
                        int position = deviceListAdapter.getPosition(di);
                        if (position >= 0)
                        {
                            /* Device already in the list, re-set new value at same position */
                            deviceListAdapter.remove(di);
                            deviceListAdapter.insert(di, position);
                        } else
                        {
                            deviceListAdapter.add(di);
                        }
                        deviceListAdapter.notifyDataSetChanged();
                    }
            });
        }

        public void deviceRemoved(final DeviceEntry di)
        {
            runOnUiThread(new Runnable() 
            {
                public void run() 
                {
                 	// Removes the first entry equal to di and does nothing if none matches. The
                 	// adapter refreshes its views itself.
                 	deviceListAdapter.remove(di);
                }
            });
        }
    }
	    
	  @Override
	  public String getNetworkName()
	  {
		  // Returns the SSID from the Wi-Fi connection info, or null when there is no connection
		  // info. The generic unknown string is returned only when looking it up throws.
		  try
		  {
			  WifiManager wifiManager = (WifiManager) getSystemService(Context.WIFI_SERVICE);
		      WifiInfo wifiInfo = wifiManager.getConnectionInfo();
		      return wifiInfo != null ? wifiInfo.getSSID() : null;
		  }
		  catch(Exception e)
		  {
			  e.printStackTrace();
		  }
	      
	      return getString(R.string.GENERIC_UNKNOWN);
	  }
}
