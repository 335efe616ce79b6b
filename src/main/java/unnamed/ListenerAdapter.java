/*
 * Implements the combined listener for a manager, keeping only a reference to it.
 */
package unnamed;

class ListenerAdapter implements CombinedListener
{
	final RemoteControlManager manager;

	ListenerAdapter(RemoteControlManager manager)
	{
		this.manager = manager;
	}
}
