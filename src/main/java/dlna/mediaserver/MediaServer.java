/*
 * Builds the UPnP media server device for Android. The device carries its details, a
 * ContentDirectory, a ConnectionManager advertising a fixed list of HTTP source formats, a
 * Microsoft media receiver registrar, and an icon made from the supplied bitmap. Construction also
 * starts an HttpServer on port 8192, and only logs the error if that fails. The finished
 * LocalDevice is exposed through getDevice for registration elsewhere.
 */
package dlna.mediaserver;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.util.UUID;

import org.jupnp.UpnpService;
import org.jupnp.binding.annotations.AnnotationLocalServiceBinder;
import org.jupnp.model.DefaultServiceManager;
import org.jupnp.model.ServiceManager;
import org.jupnp.model.ValidationException;
import org.jupnp.model.meta.DeviceDetails;
import org.jupnp.model.meta.DeviceIdentity;
import org.jupnp.model.meta.Icon;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.LocalService;
import org.jupnp.model.meta.ManufacturerDetails;
import org.jupnp.model.meta.ModelDetails;
import org.jupnp.model.types.DLNACaps;
import org.jupnp.model.types.DLNADoc;
import org.jupnp.model.types.UDADeviceType;
import org.jupnp.model.types.UDN;
import org.jupnp.support.connectionmanager.ConnectionManagerService;
import org.jupnp.support.model.Protocol;
import org.jupnp.support.model.ProtocolInfo;
import org.jupnp.support.model.ProtocolInfos;

public class MediaServer {
	
	/**
	 * Static, so each new MediaServer overwrites the address that getAddress reports for every
	 * instance.
	 */
	private static InetAddress localAddress;

	private static final String deviceType = "MediaServer";
	
	private UpnpService upnpService = null;

	private static final int port = 8192;
	private static final String LOGTAG = "GNaP-MediaServer";
	private static final int version = 1;
	/**
	 * nameUUIDFromBytes yields the same type 3 UUID for the same bytes, so this value is stable
	 * across runs.
	 */
	private UDN udn = new UDN(UUID.nameUUIDFromBytes(LOGTAG.getBytes()));
	private LocalDevice localDevice;
    protected final ServiceManager<ConnectionManagerService> connectionManager;

    /**
     * Given to ConnectionManagerService as its source protocols, with null for sinks, so the
     * server advertises serving only these four MIME types over HTTP GET.
     */
    final ProtocolInfos sourceProtocols = new ProtocolInfos(

            new ProtocolInfo(Protocol.HTTP_GET, "*", "audio/mpeg", "DLNA.ORG_PN=MP3;DLNA.ORG_OP=01"),
            new ProtocolInfo(Protocol.HTTP_GET, "*", "video/mpeg", "DLNA.ORG_PN=MPEG1;DLNA.ORG_OP=01;DLNA.ORG_CI=0"),
    		new ProtocolInfo(Protocol.HTTP_GET, "*", "audio/mp3", "DLNA.ORG_PN=MP3;DLNA.ORG_OP=01"),
    		new ProtocolInfo(Protocol.HTTP_GET, "*", "video/mp3", "DLNA.ORG_PN=MPEG1;DLNA.ORG_OP=01;DLNA.ORG_CI=0")
    );

    private Bitmap iconBMP;
    
	public MediaServer(InetAddress localAddress, Bitmap icon) throws ValidationException {
		MediaServer.localAddress = localAddress;
		this.iconBMP = icon;
		
		DLNADoc doc1 = new DLNADoc("DMS", DLNADoc.Version.V1_5);
		DLNADoc doc2 = new DLNADoc("M-DMS", DLNADoc.Version.V1_5);
		DLNACaps caps = new DLNACaps(new String[] {
				"audio-upload", "image-upload", "av-upload"
			});
		
		//  This is the UPnP device description
		DeviceDetails deviceDetails = new DeviceDetails( "SmartTV Wifi Remote",
				// ManufacturerDetails
				new ManufacturerDetails(Build.MANUFACTURER),
				// ModelDetails
				new ModelDetails("GNaP", "GNaP MediaServer for Android", "v1.5"),
				// This device supports DLNA devices
				new DLNADoc[]{ doc1, doc2 }, caps);

		// Create all services
		LocalService cds = new AnnotationLocalServiceBinder()
				.read(ContentDirectoryService.class);
		// The manager is given the class, so it creates the ContentDirectoryService instance
		// itself.
		cds.setManager(new DefaultServiceManager(cds,
				ContentDirectoryService.class));

		LocalService cms = new AnnotationLocalServiceBinder()
				.read(ConnectionManagerService.class);

        // Overriding createServiceInstance lets ConnectionManagerService be built with
        // sourceProtocols instead of being created from the class alone.
        connectionManager = new DefaultServiceManager<ConnectionManagerService>(cms) {
            @Override
            protected ConnectionManagerService createServiceInstance() throws Exception {
                return new ConnectionManagerService(sourceProtocols, null);
            }
        };
        cms.setManager(connectionManager);


		LocalService msrrs = new AnnotationLocalServiceBinder()
				.read(MSMediaReceiverRegistrarService.class);

		msrrs.setManager(new DefaultServiceManager(msrrs,
				MSMediaReceiverRegistrarService.class));
		LocalService services[] = new LocalService[3];
		services[0] = cds;
		services[1] = cms;
		services[2] = msrrs;

		// The UDN is derived from a fixed string, so it stays the same between runs
		// (the library's uniqueSystemIdentifier refuses to run on Android).
		localDevice = new LocalDevice(new DeviceIdentity(
				new UDN(UUID.nameUUIDFromBytes("Cling MediaRenderer".getBytes()))),
				new UDADeviceType(deviceType, version), deviceDetails,
				new Icon[]{ createDefaultDeviceIcon()
			}, services);
		
		// Start HTTP server
		try{
		// An IOException here is only logged, so the constructor still returns a complete device
		// even when the HTTP server did not start.
		HttpServer server = new HttpServer(8192);
		}catch (IOException e){
			Log.e(getClass().getName(), "Couldn't start server:\n" + e);
		}
	}

    /**
     * Reads iconBMP, so the bitmap must be set first; the constructor assigns it before building
     * the device. PNG is lossless, so Android ignores the quality argument of 1.
     */
    public Icon createDefaultDeviceIcon() {
    	ByteArrayOutputStream iconBAOS = new ByteArrayOutputStream();
    	iconBMP.compress(Bitmap.CompressFormat.PNG, 1, iconBAOS);
    	byte[] iconData = iconBAOS.toByteArray();
    	
    	
       // The icon is declared as 48 by 48 with depth 8, whatever the real size of the bitmap.
       return new Icon(
                "image/png",
                48,
                48,
                8,
                "icon.png",
                iconData
        );
    }
    
	/**
	 * Combines the address passed to the most recent constructor with the fixed port, giving
	 * host:8192.
	 */
	public String getAddress() {
		return localAddress.getHostAddress() + ":" + port;
	}

	public LocalDevice getDevice() {
		return localDevice;
	}
}
