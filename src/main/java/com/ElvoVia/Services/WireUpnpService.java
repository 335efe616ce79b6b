package com.ElvoVia.Services;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.BitmapFactory;
import android.net.ConnectivityManager;
import android.net.Uri;
import android.net.wifi.WifiManager;
import android.os.IBinder;
import android.provider.MediaStore;
import android.util.Log;

import com.ElvoVia.R;
import com.ElvoVia.Utils.SettingUtils;

import java.net.InetAddress;

import dlna.mediaserver.MediaServer;

import org.jupnp.UpnpService;
import org.jupnp.UpnpServiceConfiguration;
import org.jupnp.UpnpServiceImpl;
import org.jupnp.android.AndroidUpnpService;
import org.jupnp.android.AndroidUpnpServiceConfiguration;
import org.jupnp.android.AndroidWifiSwitchableRouter;
import org.jupnp.controlpoint.ControlPoint;
import org.jupnp.protocol.ProtocolFactory;
import org.jupnp.registry.Registry;
import org.jupnp.support.model.DIDLObject;
import org.jupnp.support.model.Res;
import org.jupnp.support.model.container.Container;
import org.jupnp.support.model.item.AudioItem;
import org.jupnp.support.model.item.ImageItem;
import org.jupnp.support.model.item.Item;
import org.jupnp.support.model.item.VideoItem;
import org.jupnp.transport.Router;
import org.jupnp.util.MimeType;

import unnamed.DirectoryEntry;
import unnamed.DirectoryRegistry;

/**
 * Background service of the DLNA screens. It runs the UPnP stack (the control point of DLNAPlayer
 * and the host of the phone's media server) while it is started or bound; a start with the extra
 * STOP_SERVICE=true stops it. Its binder is the {@link AndroidUpnpService} the screens use, whose
 * refresh rebuilds the shared media from MediaStore for the categories chosen in
 * DLNAFolderSelectorActivity and publishes the media server anew.
 */
public class WireUpnpService extends Service {

    private static final String LOGTAG = "WireUpnpService";

    protected UpnpService upnpService;
    protected final IBinder binder = new Binder();
    private MediaServer mediaServer;

    @Override
    public void onCreate() {
        super.onCreate();
        final WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(Context.WIFI_SERVICE);
        final ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        upnpService = new UpnpServiceImpl(new AndroidUpnpServiceConfiguration(wifiManager)) {
            @Override
            protected Router createRouter(ProtocolFactory protocolFactory, Registry registry) {
                return new AndroidWifiSwitchableRouter(getConfiguration(), protocolFactory, wifiManager, connectivityManager);
            }
        };
        upnpService.startup();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        if (intent != null && intent.getBooleanExtra("STOP_SERVICE", false)) {
            stopSelf();
            return START_NOT_STICKY;
        }
        return START_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public void onDestroy() {
        // Shutting down the registry also withdraws the media server from the network.
        upnpService.shutdown();
        super.onDestroy();
    }

    /**
     * Rebuilds the content tree (root "0" with one container per shared category) and registers
     * the MediaServer device anew. The device, and with it the file server on its port, is built
     * once, on the first address the UPnP stack binds to.
     */
    protected void refreshSharedMedia() {
        try {
            if (mediaServer == null) {
                InetAddress address = upnpService.getConfiguration().createNetworkAddressFactory().getBindAddresses().next();
                mediaServer = new MediaServer(address, BitmapFactory.decodeResource(getResources(), R.drawable.app_icon));
            }
            String baseUrl = "http://" + mediaServer.getAddress() + "/";

            DirectoryRegistry.reset();
            if (SettingUtils.dlnaIsVideoSharingEnabled(this))
                addCategory("1", R.string.dlna_root_video, MediaStore.Video.Media.EXTERNAL_CONTENT_URI, VideoItem.CLASS, baseUrl);
            if (SettingUtils.dlnaIsMusicSharingEnabled(this))
                addCategory("2", R.string.dlna_root_audio, MediaStore.Audio.Media.EXTERNAL_CONTENT_URI, AudioItem.CLASS, baseUrl);
            if (SettingUtils.dlnaIsImageSharingEnabled(this))
                addCategory("3", R.string.dlna_root_picture, MediaStore.Images.Media.EXTERNAL_CONTENT_URI, ImageItem.CLASS, baseUrl);

            upnpService.getRegistry().removeAllLocalDevices();
            upnpService.getRegistry().addDevice(mediaServer.getDevice());
        } catch (Exception e) {
            Log.e(LOGTAG, "Could not publish the media server", e);
        }
    }

    /**
     * Adds a container under the root holding one item per MediaStore row; the item's resource is
     * served by HttpServer under its id, and its entry keeps the file path.
     */
    private void addCategory(String id, int titleId, Uri uri, DIDLObject.Class itemClass, String baseUrl) {
        Container root = DirectoryRegistry.getRoot().getContainer();
        Container container = new Container(id, root.getId(), getString(titleId), "GNaP MediaServer",
                new DIDLObject.Class("object.container"), 0);
        Cursor cursor = getContentResolver().query(uri, new String[]{MediaStore.MediaColumns._ID,
                MediaStore.MediaColumns.TITLE, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
                MediaStore.MediaColumns.SIZE}, null, null, null);
        if (cursor != null) {
            try {
                while (cursor.moveToNext()) {
                    String itemId = id + "-" + cursor.getString(0);
                    MimeType mimeType;
                    try {
                        mimeType = MimeType.valueOf(cursor.getString(3));
                    } catch (IllegalArgumentException e) {
                        Log.w(LOGTAG, "Skipping media without a usable MIME type: " + itemId, e);
                        continue;
                    }
                    Item item = new Item(itemId, id, cursor.getString(1), "", itemClass);
                    item.addResource(new Res(mimeType, cursor.getLong(4), baseUrl + itemId));
                    container.addItem(item);
                    DirectoryRegistry.putEntry(itemId, new DirectoryEntry(itemId, item, cursor.getString(2)));
                }
            } finally {
                cursor.close();
            }
        }
        container.setChildCount(container.getItems().size());
        root.addContainer(container);
        root.setChildCount(root.getContainers().size());
        DirectoryRegistry.putEntry(id, new DirectoryEntry(id, container));
    }

    /** The binder handed to the screens that bind this service. */
    protected class Binder extends android.os.Binder implements AndroidUpnpService {

        public UpnpService get() {
            return upnpService;
        }

        public UpnpServiceConfiguration getConfiguration() {
            return upnpService.getConfiguration();
        }

        public Registry getRegistry() {
            return upnpService.getRegistry();
        }

        public ControlPoint getControlPoint() {
            return upnpService.getControlPoint();
        }

        public void refreshSharedMedia() {
            WireUpnpService.this.refreshSharedMedia();
        }
    }
}
