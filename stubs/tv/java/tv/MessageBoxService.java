// Stand-in for the TV's UPnP message box (samsung.com MessageBoxService): shows each message it receives by printing it.
package tv;

import java.util.UUID;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

import org.jupnp.binding.annotations.AnnotationLocalServiceBinder;
import org.jupnp.binding.annotations.UpnpAction;
import org.jupnp.binding.annotations.UpnpInputArgument;
import org.jupnp.binding.annotations.UpnpService;
import org.jupnp.binding.annotations.UpnpServiceId;
import org.jupnp.binding.annotations.UpnpServiceType;
import org.jupnp.binding.annotations.UpnpStateVariable;
import org.jupnp.binding.annotations.UpnpStateVariables;
import org.jupnp.model.DefaultServiceManager;
import org.jupnp.model.meta.DeviceDetails;
import org.jupnp.model.meta.DeviceIdentity;
import org.jupnp.model.meta.LocalDevice;
import org.jupnp.model.meta.LocalService;
import org.jupnp.model.types.DeviceType;
import org.jupnp.model.types.UDN;

/**
 * The message box service: AddMessage(MessageID, MessageType, Message) prints the message (its
 * XML on one line) and keeps it in {@link #RECEIVED}.
 */
@UpnpService(
        serviceId = @UpnpServiceId(namespace = "samsung.com", value = "MessageBoxService"),
        serviceType = @UpnpServiceType(namespace = "samsung.com", value = "MessageBoxService", version = 1))
@UpnpStateVariables({
        @UpnpStateVariable(name = "A_ARG_TYPE_MessageID", datatype = "string", sendEvents = false),
        @UpnpStateVariable(name = "A_ARG_TYPE_MessageType", datatype = "string", sendEvents = false),
        @UpnpStateVariable(name = "A_ARG_TYPE_Message", datatype = "string", sendEvents = false)})
public class MessageBoxService {

    /** Messages received so far, oldest first. */
    public static final BlockingQueue<String> RECEIVED = new LinkedBlockingQueue<>();

    @UpnpAction(name = "AddMessage")
    public void addMessage(@UpnpInputArgument(name = "MessageID", stateVariable = "A_ARG_TYPE_MessageID") String id,
                           @UpnpInputArgument(name = "MessageType", stateVariable = "A_ARG_TYPE_MessageType") String type,
                           @UpnpInputArgument(name = "Message", stateVariable = "A_ARG_TYPE_Message") String message) {
        String line = message.replaceAll(">\\s+<", "><").replaceAll("\\s*\\n\\s*", " ").trim();
        System.out.println("MessageBox message " + id + ": " + line);
        RECEIVED.add(line);
    }

    /** The TV's message receiver device offering this service. */
    @SuppressWarnings("unchecked")
    static LocalDevice createDevice() throws Exception {
        LocalService<MessageBoxService> service = new AnnotationLocalServiceBinder().read(MessageBoxService.class);
        service.setManager(new DefaultServiceManager<>(service, MessageBoxService.class));
        return new LocalDevice(new DeviceIdentity(new UDN(UUID.nameUUIDFromBytes("Stand-in TV message box".getBytes()))),
                new DeviceType("samsung.com", "PersonalMessageReceiver", 1),
                new DeviceDetails("Stand-in TV"), service);
    }
}
