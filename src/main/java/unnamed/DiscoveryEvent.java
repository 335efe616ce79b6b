/*
 * Kind of change that DiscoveryManager passes to DiscoveryListener.onDiscoveryUpdate.
 */
package unnamed;

public enum DiscoveryEvent {
    ON_DEVICE_LOST, ON_DEVICE_FOUND
}
