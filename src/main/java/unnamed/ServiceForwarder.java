/*
 * Passes SmartViewService events on to the owning SmartViewRemote's listener, read on each call,
 * and drops them while it is null.
 */
package unnamed;

class ServiceForwarder implements EventListener {

    final SmartViewRemote owner;

    ServiceForwarder(SmartViewRemote owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(RemoteEvent event, Object param) {
        if (owner.listener != null) {
            owner.listener.onEvent(event, param);
        }
    }
}
