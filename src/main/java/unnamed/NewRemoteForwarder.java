/*
 * Passes service events on to the owning NewRemote's appListener, read on each call, and drops
 * them while it is null.
 */
package unnamed;

class NewRemoteForwarder implements EventListener {

    final NewRemote owner;

    NewRemoteForwarder(NewRemote owner) {
        this.owner = owner;
    }

    @Override
    public void onEvent(RemoteEvent event, Object param) {
        if (owner.appListener != null) {
            owner.appListener.onEvent(event, param);
        }
    }
}
