/*
 * Receives found and lost devices. For a lost device the argument may be null.
 */
package unnamed;

public interface DiscoveryListener {
	public void onDiscoveryUpdate(DiscoveryEvent event, RemoteDevice2 device);
}
