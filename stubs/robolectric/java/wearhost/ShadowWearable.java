// Stand-in for Google Play services behind the served play-services-wearable clients: binds
// Wearable.getMessageClient/getCapabilityClient to clients that talk to the WearLink (host is not here).
package wearhost;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import com.google.android.gms.common.api.GoogleApi;
import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.android.gms.wearable.CapabilityClient;
import com.google.android.gms.wearable.CapabilityInfo;
import com.google.android.gms.wearable.MessageClient;
import com.google.android.gms.wearable.MessageOptions;
import com.google.android.gms.wearable.Wearable;

import java.util.Map;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** Robolectric shadow of {@link Wearable} (named in robolectric.properties): the clients the code asks for. */
@Implements(Wearable.class)
public class ShadowWearable {

    @Implementation
    protected static MessageClient getMessageClient(Context context) {
        return new LinkMessageClient(context);
    }

    @Implementation
    protected static MessageClient getMessageClient(Activity activity) {
        return new LinkMessageClient(activity);
    }

    @Implementation
    protected static CapabilityClient getCapabilityClient(Activity activity) {
        return new LinkCapabilityClient(activity);
    }

    /** Sends messages through the link; the calls the code makes, no others. */
    private static final class LinkMessageClient extends MessageClient {
        LinkMessageClient(Context context) {
            super(context, GoogleApi.Settings.DEFAULT_SETTINGS);
        }

        @Override
        public Task<Integer> sendMessage(String nodeId, String path, byte[] data) {
            return WearLink.get().sendMessage(nodeId, path, data);
        }

        @Override
        public Task<Integer> sendMessage(String nodeId, String path, byte[] data, MessageOptions options) {
            // Throws here, whereas Play services sends the message with the given options.
            throw new UnsupportedOperationException();
        }

        @Override
        public Task<Void> addListener(OnMessageReceivedListener listener) {
            // Message listeners added at run time throw here, whereas Play services registers
            // them; incoming messages reach only the listener service declared in the manifest.
            throw new UnsupportedOperationException();
        }

        @Override
        public Task<Void> addListener(OnMessageReceivedListener listener, Uri uri, int filterType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Task<Boolean> removeListener(OnMessageReceivedListener listener) {
            throw new UnsupportedOperationException();
        }
    }

    /** Queries and watches capabilities through the link; the calls the code makes, no others. */
    private static final class LinkCapabilityClient extends CapabilityClient {
        LinkCapabilityClient(Context context) {
            super(context, GoogleApi.Settings.DEFAULT_SETTINGS);
        }

        @Override
        public Task<CapabilityInfo> getCapability(String capability, int nodeFilter) {
            // The node filter is ignored: every relay node advertising the capability is returned,
            // also for FILTER_REACHABLE.
            return WearLink.get().getCapability(capability);
        }

        @Override
        public Task<Void> addListener(OnCapabilityChangedListener listener, String capability) {
            WearLink.get().addListener(listener, capability);
            return Tasks.forResult(null);
        }

        @Override
        public Task<Boolean> removeListener(OnCapabilityChangedListener listener, String capability) {
            // The capability argument is ignored; the listener is removed whatever capability it
            // watched.
            return Tasks.forResult(WearLink.get().removeListener(listener));
        }

        @Override
        public Task<Map<String, CapabilityInfo>> getAllCapabilities(int nodeFilter) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Task<Void> addLocalCapability(String capability) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Task<Void> removeLocalCapability(String capability) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Task<Void> addListener(OnCapabilityChangedListener listener, Uri uri, int filterType) {
            throw new UnsupportedOperationException();
        }

        @Override
        public Task<Boolean> removeListener(OnCapabilityChangedListener listener) {
            throw new UnsupportedOperationException();
        }
    }
}
