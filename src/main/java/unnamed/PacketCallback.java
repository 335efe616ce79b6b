/*
 * Listener interface that receives one RemoteMessage packet per call.
 */
package unnamed;

public interface PacketCallback {
    void onPacket(RemoteMessage packet);
}
