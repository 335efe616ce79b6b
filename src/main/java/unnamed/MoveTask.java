/*
 * Runnable that sends the move summed in the RemoteControl's pending move as one mouse-device
 * message, then clears it and records the send time for throttling.
 */
package unnamed;

import android.util.Log;

import java.util.HashMap;
import java.util.Map;

class MoveTask implements Runnable {
	final RemoteControl remote;
	final int x;
	final int y;

	MoveTask(RemoteControl remote, int x, int y) {
		this.remote = remote;
		this.x = x;
		this.y = y;
	}

	@Override
	public void run() {
		// The log shows only this task's first move; the position actually sent is the pending
		// move's sum.
		Log.d(RemoteControl.class.getSimpleName(), " remote control send device move event: x "
				+ x + " y " + y + " in time: " + System.currentTimeMillis());
		Map<String, Object> data = new HashMap<String, Object>();
		data.put("TypeOfRemote", "ProcessMouseDevice");
		Map<String, Object> point = new HashMap<String, Object>();
		point.put("x", remote.pendingMove.x);
		point.put("y", remote.pendingMove.y);
		point.put("Time", "" + System.currentTimeMillis());
		data.put("Position", point);
		data.put("Cmd", "Move");
		remote.channel.send("ms.remote.control", "", data);
		remote.pendingMove = null;
		remote.lastMoveTime = System.currentTimeMillis();
	}
}
