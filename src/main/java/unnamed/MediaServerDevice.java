/*
 * Builds a local UPnP media-server device with Cling. It describes the device with its DLNA
 * documents and capabilities, binds three annotated services (content directory, connection
 * manager and media receiver registrar), wraps the supplied bitmap as a PNG icon and starts an
 * HTTP stream server on port 8192. The constructor does all of this, so the device from
 * getLocalDevice is complete once construction returns. getServerAddress joins the address from
 * the latest constructor call with that fixed port.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.Build;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.URI;

import org.teleal.cling.UpnpService;
import org.teleal.cling.binding.annotations.AnnotationLocalServiceBinder;
import org.teleal.cling.model.DefaultServiceManager;
import org.teleal.cling.model.ServiceManager;
import org.teleal.cling.model.ValidationException;
import org.teleal.cling.model.meta.DeviceDetails;
import org.teleal.cling.model.meta.DeviceIdentity;
import org.teleal.cling.model.meta.Icon;
import org.teleal.cling.model.meta.LocalDevice;
import org.teleal.cling.model.meta.LocalService;
import org.teleal.cling.model.meta.ManufacturerDetails;
import org.teleal.cling.model.meta.ModelDetails;
import org.teleal.cling.model.types.DLNACaps;
import org.teleal.cling.model.types.DLNADoc;
import org.teleal.cling.model.types.UDADeviceType;
import org.teleal.cling.model.types.UDN;
import org.teleal.cling.support.connectionmanager.ConnectionManagerService;
import org.teleal.cling.support.model.Protocol;
import org.teleal.cling.support.model.ProtocolInfo;
import org.teleal.cling.support.model.ProtocolInfos;

public class MediaServerDevice 
{
	/**
	 * Used both for HttpStreamServer and in getServerAddress; the two must agree.
	 */
	private final static int DEFAULT_SERVER_PORT = 8192;
    
    /**
     * This field is static, so each new instance overwrites the address that every other instance
     * reports.
     */
    private static InetAddress localAddress = null;
    
	private UDN udn = UDN.b("GNaP-MediaServer"); 
	private UpnpService upnpService = null;
	private Bitmap icon;
	
	/**
	 * Formats handed to the connection manager: four HTTP GET entries on any network, two with
	 * audio and two with video MIME types.
	 */
	final ProtocolInfos protocolInfos = new ProtocolInfos
	(
		new ProtocolInfo(Protocol.HTTP_GET, "*", "audio/mpeg", "DLNA.ORG_PN=MP3;DLNA.ORG_OP=01"),
		new ProtocolInfo(Protocol.HTTP_GET, "*", "video/mpeg", "DLNA.ORG_PN=MPEG1;DLNA.ORG_OP=01;DLNA.ORG_CI=0"),
		new ProtocolInfo(Protocol.HTTP_GET, "*", "audio/mp3", "DLNA.ORG_PN=MP3;DLNA.ORG_OP=01"),
		new ProtocolInfo(Protocol.HTTP_GET, "*", "video/mp3", "DLNA.ORG_PN=MPEG1;DLNA.ORG_OP=01;DLNA.ORG_CI=0")
	);
	private LocalDevice localDevice;
	
	public MediaServerDevice(InetAddress netAddress, Bitmap icon) throws ValidationException 
	{
		// Получаем сетевой адрес и сохраняем его
		localAddress = netAddress;
		// Stored for createIcon, which runs later in this constructor and throws
		// NullPointerException if the bitmap is null.
		this.icon = icon;
		
		// Создаем описание девайса (DeviceDetails)
		// Создаем поддерживаемые стандарты DLNA
        DLNADoc[] dlnaDocs = new DLNADoc[] { new DLNADoc("DMS", DLNADoc.Version.V1_5), new DLNADoc("M-DMS", DLNADoc.Version.V1_5) };
        // Создаем описание поддерживаемых возможностей
        DLNACaps dlnaCap = new DLNACaps(new String[]{"audio-upload", "image-upload", "av-upload"});
		
        // Создаем объект, описывающий девайс
        DeviceDetails deviceDetails = new DeviceDetails
		(
			"SmartTV Wifi Remote",
			new ManufacturerDetails(android.os.Build.MANUFACTURER),
			new ModelDetails("GNaP", "GNaP MediaServer for Android","v1"),
            dlnaDocs, // DLNA Stuff
            dlnaCap // DLNA Stuff
		);
		
		// Создаем сервис Content Directory Service
		LocalService<MediaContentDirectoryService> contentDirectoryService = new AnnotationLocalServiceBinder().read(MediaContentDirectoryService.class);
		// Each service gets its manager before it is placed in the device.
		contentDirectoryService.setManager(new DefaultServiceManager(contentDirectoryService, MediaContentDirectoryService.class));
		
		
		// Создаем сервис ConnectionManager Service
		LocalService<ConnectionManagerService> connectionManagerService = new AnnotationLocalServiceBinder().read(ConnectionManagerService.class);
		// Здесь необходимо создать экземпляр ConnectionManagerService
		this.connectionManager = new DefaultServiceManager(connectionManagerService)
		{
			// The override returns a ConnectionManagerService built from protocolInfos with null
			// as its second argument, so the advertised formats come from the field above.
			@Override
			public Object a()
			{
				// А здесь передать ему информацию о поддерживаемых форматах
				return new ConnectionManagerService(protocolInfos, null);
			}
		};
		connectionManagerService.setManager(connectionManager);
		
		// Создаем сервис MediaReceiverRegistrar service (в терминологии UPnP -предоставляет Windows Media Connect)
        LocalService<MediaReceiverRegistrar> mediaReceiverRegistrarService = new AnnotationLocalServiceBinder().read(MediaReceiverRegistrar.class);
        mediaReceiverRegistrarService.setManager(new DefaultServiceManager(mediaReceiverRegistrarService, MediaReceiverRegistrar.class));
		
		// Упакуем сервисы в массив
		LocalService[] localServices = new LocalService[] {contentDirectoryService, connectionManagerService, mediaReceiverRegistrarService};
		
		// Создаем сам девайс
		localDevice = new LocalDevice
		(
				new DeviceIdentity(UDN.b("Cling MediaRenderer")),
				new UDADeviceType("MediaServer", 1),
				deviceDetails,
				new Icon[] {createIcon()},
				localServices
		);
		
		// Запускаем http-сервер
		try {
			// The server object is not kept. If it throws IOException, the error is only logged
			// and the device is still built, so getServerAddress may then name a port with no
			// server behind it.
			new HttpStreamServer(DEFAULT_SERVER_PORT);
		} catch (IOException e) {
			Log.e(getClass().getName(), "Couldn't start server:\n" + e);
		}
	}
	
	public Icon createIcon()
	{
		ByteArrayOutputStream stream = new ByteArrayOutputStream();
		// PNG is lossless, so compress ignores the quality value 1.
		icon.compress(Bitmap.CompressFormat.PNG, 1, stream);
		byte[] data = stream.toByteArray();
		 // The width, height and depth are fixed values, not read from the bitmap.
		 return new Icon("image/png", 48, 48, 8, URI.create("icon.png"), data);
	}

	public LocalDevice getLocalDevice() {
		return localDevice;
	}
	
	/**
	 * Assigned once in the constructor with the anonymous manager, which is also set on the
	 * connection manager service.
	 */
	protected final ServiceManager<ConnectionManagerService> connectionManager;
	
	public String getServerAddress() {
		return localAddress.getHostAddress() + ":" + DEFAULT_SERVER_PORT;
	}

}
