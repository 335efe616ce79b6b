/*
 * A Runnable, posted to the manager's main handler, that delivers one RemoteEvent together with
 * the manager's keyboard state holder to every registered listener.
 */
package unnamed;

import java.util.Iterator;

class ListenerNotifier implements Runnable {

    final RemoteControlManager3 manager;
    private final RemoteEvent event;

    ListenerNotifier(final RemoteControlManager3 manager, final RemoteEvent event) {
        super();
        this.manager = manager;
        this.event = event;
    }

    @Override
    public void run() {
        // The listener set is a CopyOnWriteArraySet, so this iterator walks a snapshot, and
        // listeners added or removed meanwhile cause no ConcurrentModificationException.
        for (Iterator<EventListener> iterator = manager.listeners.iterator(); iterator.hasNext();) {
            EventListener listener = iterator.next();
            listener.onEvent(event, this.manager.config);
        }
    }
}
