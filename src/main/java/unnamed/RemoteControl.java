/*
 * Client for a TV's remote-control channel. connect subscribes the shared MessageHandler and opens
 * the channel; once it succeeds, the handler keeps the touch, input and text state current while
 * the send methods build ms.remote.control messages. Mouse moves are merged into one pending move
 * and sent from the main thread, and can be held back by a minimum interval. The status fetched
 * over HTTP after connecting seeds the same state that the handler later updates.
 */
package unnamed;

import android.net.Uri;
import android.util.Base64;
import android.util.Log;

import java.util.HashMap;
import java.util.Map;

public class RemoteControl
{

    Channel channel;
    /**
     * The caller's connect callback, kept so MessageHandler can report unauthorized and timeout
     * events to it.
     */
    ResultCallback<ChannelMessage> connectCallback;
    RemoteControlListener listener;

    /**
     * Non-null while a MoveTask is queued; later moves are added into it instead of queuing more
     * tasks.
     */
    PendingMove pendingMove = null;
    boolean touchEnabled = false;
    boolean inputActive = false;
    InputType inputType = InputType.Default;
    String imeText = null;

    /**
     * Set by MoveTask after each send; sendMove compares it with moveIntervalMs, and while that
     * interval is 0 the comparison is skipped.
     */
    long lastMoveTime = 0;
    private int moveIntervalMs = 0;

    MessageHandler messageHandler = new MessageHandler(this);

    private boolean debug = false;
    private ServiceInfo device;

    RemoteControl(ServiceInfo device, Uri uri)
    {
        this.device = device;
        this.channel = new Channel(device, uri, "samsung.remote.control");
    }
	void getRemoteControlInfo(ResultCallback<Map<String, Object>> callback)
	{
		// The status endpoint is on port 8001 of the device host, switched to the channel's secure
		// form when the channel is secure.
		Uri uri = Uri.parse("http://" + device.getUri().getHost() + ":8001/remoteControl/");
		if (channel.isSecure())
		{
			uri = channel.toSecureUri(uri);
		}
		if (isDebug())
		{
			Log.d(RemoteControl.class.getSimpleName(), "getRemoteControlInfo request uri: " + uri.toString() );
		}
		// ResponseParser2 passes the response map through unchanged, and the result is delivered
		// on the main thread.
		HttpUtil.executeJsonRequest(uri, "GET", new RemoteResponseCallback(callback, new ResponseParser2(this)));
	}

	public void connect(Map<String, String> params, final ResultCallback<ChannelMessage> callback)
	{
		this.connectCallback = callback;
		// These two subscriptions come before connect; the input, touch and voice events are
		// subscribed only after it succeeds.
		channel.subscribe("ms.channel.timeOut", messageHandler);
		channel.subscribe("ms.channel.unauthorized", messageHandler);
		channel.connect(params, new ConnectCallback2(this, callback));
	}

	public InputType getInputType() {
		return inputType;
	}

	public String getImeText() {
		return imeText;
	}

	public boolean isConnected() {
		return channel.isConnected();
	}

   public boolean isDebug()
   {
      return debug;
   }

   public boolean isInputActive() {
		return inputActive;
	}

	public boolean isSecure() {
		return channel.isSecure();
	}

	public boolean isTouchEnabled() {
		return touchEnabled;
	}

	public void sendInputEnd() {
		// The message is sent if the channel is connected or input is marked active; either one is
		// enough.
		if (isConnected() || inputActive)
		{
            if (isDebug ())
            {
                Log.d(RemoteControl.class.getSimpleName(), " remote control send input end ");
            }
			Map<String, Object> data = new HashMap<String, Object> ();
			data.put("TypeOfRemote", "SendInputEnd");
			channel.send("ms.remote.control", "", data);
		}
	}

    public void sendInputString(String keyString)
    {
        if (isConnected() || inputActive)
        {
            if (isDebug ())
            {
                Log.d(RemoteControl.class.getSimpleName(), " remote control send string " + keyString);
            }
            Map<String, Object> data = new HashMap<String, Object> ();
            data.put("TypeOfRemote", "SendInputString");
            // The text is Base64-encoded from its platform-default bytes, with NO_WRAP so no line
            // breaks enter the Cmd value; DataOfCmd names the encoding.
            String base64Str = Base64.encodeToString(keyString.getBytes(), Base64.NO_WRAP);
            if (isDebug ())
            {
                Log.d(RemoteControl.class.getSimpleName(), " remote control send encoded string " + base64Str);
            }

            data.put("Cmd", base64Str);
            data.put("DataOfCmd", "base64");
            channel.send("ms.remote.control", "", data);
        }
    }

    public void sendMouseClick (MouseOperation operation) {
        if (isConnected() || touchEnabled)
        {
            if (isDebug ())
            {
                Log.d(RemoteControl.class.getSimpleName(), " remote control send device mouse click event" +
                              ": operation " + operation.toString());
            }
            Map<String, Object> data = new HashMap<String, Object> ();
            data.put("TypeOfRemote", "ProcessMouseDevice");
            data.put("Cmd", operation.toString());
            channel.send("ms.remote.control", "", data);
        }
    }

	public void sendMove(int x, int y)
	{
        if (isDebug ())
        {
            Log.d(RemoteControl.class.getSimpleName(), " remote control send move event time"
                        + " " + System.currentTimeMillis () + " is touch enabled  " + touchEnabled);
        }
		if (isConnected() || touchEnabled)
		{
			Runnable sendAction = new MoveTask(this, x, y);
            // Only the first move of a batch queues a MoveTask; for example, moves (3,4) and then
            // (2,-1) before it runs send one position of (5,3).
            if (pendingMove == null)
            {
            	pendingMove = new PendingMove(this, x, y);
            	long currentTime = System.currentTimeMillis();
            	// When the last send was less than one interval ago, the task waits the full
            	// interval, not the remainder: with an interval of 50 ms and a last send 20 ms
            	// ago, it sends after 50 ms.
            	if (moveIntervalMs >0 && currentTime - lastMoveTime < moveIntervalMs)
            	{
                    ThreadUtil.runOnMainThreadDelayed (sendAction, moveIntervalMs);
            	}
            	else
            	{
                    ThreadUtil.runOnMainThread (sendAction);
            	}
            }
            else
            {
                pendingMove.x += x;
                pendingMove.y += y;
            }
		}
    }

    public void sendRemoteKey(String key, KeyAction keyAction)
    {
        // Key sends are gated by connection or active input, not by the touch flag.
        if (isConnected() || inputActive)
        {
            if (isDebug ())
            {
                Log.d(RemoteControl.class.getSimpleName(), " remote control send remote key " + key + " cmd " + keyAction.toString());
            }
            Map<String, Object> data = new HashMap<String, Object> ();
            data.put("TypeOfRemote", "SendRemoteKey");
            data.put("Cmd", keyAction.toString ());
            data.put("DataOfCmd", key);
            data.put("Option", "false");
            channel.send("ms.remote.control", "", data);
        }
    }

    public void setDebug(boolean bddbug)
    {
        this.debug = bddbug;
        channel.setDebug(bddbug);
    }

	// shortcut Channel Method
	public void addChannelListener(final MessageCallback callback) { channel.addChannelListener(callback);}
	public void addStateListener(final MessageBroadcastCallback callback) { channel.addStateListener(callback);}
	public void addPairingListener(final MessageSentCallback callback) { channel.addPairingListener(callback);}
	public void addErrorListener(final MessageFailedCallback callback) { channel.addErrorListener(callback);}
	public void addEventListener(final ErrorCallback2 callback) { channel.addEventListener(callback);}
	@Deprecated
	public void addDeprecatedListener(final ConnectionClosedCallback callback) { channel.addDeprecatedListener(callback);}

	public void setListener(RemoteControlListener listener)
	{
		this.listener = listener;
	}

	public void setSecure(boolean secure) {
		channel.setSecure(secure);
	}
}
