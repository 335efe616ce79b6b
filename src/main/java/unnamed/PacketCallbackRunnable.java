/*
 * Runnable that hands one stored packet to the callback given at construction. There is no null
 * check, so that callback must be non-null.
 */
package unnamed;

class PacketCallbackRunnable implements Runnable {

    final PacketCallback callback;
    final RemoteMessage packet;
    final Channel channel;

    PacketCallbackRunnable(final Channel channel, final PacketCallback callback, final RemoteMessage packet) {

        this.channel = channel;
        this.callback = callback;
        this.packet = packet;
    }

    @Override
    public void run() {

        this.callback.onPacket(packet);

    }

}
