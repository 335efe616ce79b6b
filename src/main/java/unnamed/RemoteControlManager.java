/*
 * Process-wide manager that holds a context, a combined listener adapter and three listeners that
 * are set separately.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class RemoteControlManager
{

	private static RemoteControlManager instance;

	private final Context context;

	private ControlSession session = null;
	private boolean paused = false;
	private boolean ready = false;
	private final List pendingMessages = new ArrayList<>();
	private final List pendingCommands = new ArrayList<>();

	private final CombinedListener listener = new ListenerAdapter (this);
	/**
	 * Volatile, so a listener set on one thread is visible to threads that read it later.
	 */
	private volatile ServiceErrorEvents stateListener;
	private volatile RemoteObserver observer;
	private volatile ServiceDisconnectEvents eventListener;

	private boolean started = false;

	private List observers = new CopyOnWriteArrayList<>();

	private RemoteControlManager(Context context)
	{
		this.context = context;
	}

	/**
	 * Creates the single instance on the first call; later calls return that instance and ignore
	 * their context argument.
	 */
	static RemoteControlManager getInstance(Context context)
	{
		if (instance == null)
		{
			instance = new RemoteControlManager (context);
		}
		return instance;
	}

	public void setStateListener(ServiceErrorEvents listener)
	{
		this.stateListener = listener;
	}

	public void setObserver(RemoteObserver observer)
	{
		this.observer = observer;
	}

	public void setEventListener(ServiceDisconnectEvents listener)
	{
		this.eventListener = listener;
	}
}
