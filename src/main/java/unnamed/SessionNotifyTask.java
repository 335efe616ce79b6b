/*
 * Runnable that hands one RemoteEvent, together with the owner's source, to each listener in the
 * owner's listeners collection, in that collection's iteration order.
 */
package unnamed;

import java.util.Iterator;

class SessionNotifyTask implements Runnable {

    final SessionNotifier owner;

    private RemoteEvent session;

    SessionNotifyTask(SessionNotifier owner, RemoteEvent session) {
        this.owner = owner;
        this.session = session;
    }

    @Override
    public void run() {
        for (Iterator iterator = owner.listeners.iterator(); iterator.hasNext(); ) {
            EventListener listener = (EventListener) iterator.next();
            listener.onEvent(session, owner.source);
        }
    }
}
