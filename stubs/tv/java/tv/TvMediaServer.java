// Stand-in for a media server on the TV's network (a device): shares a folder of sample files over UPnP ContentDirectory and HTTP.
package tv;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;
import java.util.UUID;

import org.jupnp.binding.annotations.AnnotationLocalServiceBinder;
import org.jupnp.model.DefaultServiceManager;
import org.jupnp.model.meta.DeviceDetails;
import org.jupnp.model.meta.DeviceIdentity;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.LocalService;
import org.jupnp.model.types.UDADeviceType;
import org.jupnp.model.types.UDN;
import org.jupnp.support.contentdirectory.AbstractContentDirectoryService;
import org.jupnp.support.contentdirectory.ContentDirectoryErrorCode;
import org.jupnp.support.contentdirectory.ContentDirectoryException;
import org.jupnp.support.contentdirectory.DIDLParser;
import org.jupnp.support.model.BrowseFlag;
import org.jupnp.support.model.BrowseResult;
import org.jupnp.support.model.DIDLContent;
import org.jupnp.support.model.DIDLObject;
import org.jupnp.support.model.Res;
import org.jupnp.support.model.SortCriterion;
import org.jupnp.support.model.container.Container;
import org.jupnp.support.model.item.Item;
import org.jupnp.util.MimeType;

/**
 * ContentDirectory over a folder: the root "0" is the folder, a sub-folder is a container whose id
 * is its path, a file an item whose resource is served over HTTP on an ephemeral loopback port.
 * Prints each browse and each file request.
 */
public class TvMediaServer extends AbstractContentDirectoryService {

    static File folder;
    static String baseUrl;

    @Override
    public BrowseResult browse(String objectID, BrowseFlag browseFlag, String filter, long firstResult,
                               long maxResults, SortCriterion[] orderby) throws ContentDirectoryException {
        System.out.println("MediaServer browse " + objectID);
        File dir = "0".equals(objectID) ? folder : new File(folder, objectID);
        File[] files = dir.listFiles();
        if (files == null || !dir.getAbsolutePath().startsWith(folder.getAbsolutePath())) {
            throw new ContentDirectoryException(ContentDirectoryErrorCode.NO_SUCH_OBJECT, objectID);
        }
        try {
            DIDLContent didl = new DIDLContent();
            for (File file : files) {
                String id = "0".equals(objectID) ? file.getName() : objectID + "/" + file.getName();
                if (file.isDirectory()) {
                    didl.addContainer(new Container(id, objectID, file.getName(), "Stand-in TV",
                            new DIDLObject.Class("object.container.storageFolder"), file.list().length));
                } else {
                    String type = URLConnection.guessContentTypeFromName(file.getName());
                    Item item = new Item(id, objectID, file.getName(), "Stand-in TV",
                            new DIDLObject.Class("object.item." + type.substring(0, type.indexOf('/')) + "Item"));
                    item.addResource(new Res(MimeType.valueOf(type), file.length(), baseUrl + id));
                    didl.addItem(item);
                }
            }
            return new BrowseResult(new DIDLParser().generate(didl), files.length, files.length);
        } catch (Exception e) {
            throw new ContentDirectoryException(ContentDirectoryErrorCode.CANNOT_PROCESS, e.toString());
        }
    }

    /** Starts the file server and returns the media server device. */
    @SuppressWarnings("unchecked")
    static LocalDevice createDevice(File mediaFolder) throws Exception {
        folder = mediaFolder;
        HttpServer files = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        files.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                System.out.println("MediaServer " + exchange.getRequestMethod() + " " + exchange.getRequestURI());
                File file = new File(folder, exchange.getRequestURI().getPath().substring(1));
                if (!file.isFile() || !file.getAbsolutePath().startsWith(folder.getAbsolutePath())) {
                    exchange.sendResponseHeaders(404, -1);
                    return;
                }
                exchange.getResponseHeaders().set("Content-Type", URLConnection.guessContentTypeFromName(file.getName()));
                exchange.sendResponseHeaders(200, file.length());
                OutputStream out = exchange.getResponseBody();
                Files.copy(file.toPath(), out);
                out.close();
            }
        });
        files.start();
        baseUrl = "http://127.0.0.1:" + files.getAddress().getPort() + "/";

        LocalService<TvMediaServer> service = new AnnotationLocalServiceBinder().read(TvMediaServer.class);
        service.setManager(new DefaultServiceManager<>(service, TvMediaServer.class));
        return new LocalDevice(new DeviceIdentity(new UDN(UUID.nameUUIDFromBytes("Stand-in TV media server".getBytes()))),
                new UDADeviceType("MediaServer", 1), new DeviceDetails("Stand-in TV media"), service);
    }
}
