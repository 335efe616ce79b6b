/*
 * Marker interface with no methods, one of the three parts of CombinedListener.
 */
package unnamed;

public interface RemoteObserver
{
}
