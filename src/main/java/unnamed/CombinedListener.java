/*
 * Joins three listener interfaces into one type without adding members.
 */
package unnamed;

interface CombinedListener extends ServiceErrorEvents, RemoteObserver, ServiceDisconnectEvents {
}
