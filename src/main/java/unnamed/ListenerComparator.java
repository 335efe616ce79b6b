/*
 * Orders SocketListener instances by hashCode for the sorted listener sets of WebSocketClient.
 */
package unnamed;

import java.util.Comparator;

class ListenerComparator implements Comparator {
    final WebSocketClient owner;

    @Override
    public int compare(Object o1, Object o2) {
        return compareListeners((SocketListener) o1, (SocketListener) o2);
    }

    ListenerComparator(WebSocketClient owner) {
        this.owner = owner;
    }

    public int compareListeners(SocketListener l1, SocketListener l2) {
        // Integer.compare avoids the overflow that subtracting hash codes could cause. Listeners
        // with equal hash codes compare as equal, so a set using this order keeps only one of
        // them.
        return Integer.compare(l1.hashCode(), l2.hashCode());
    }
}
