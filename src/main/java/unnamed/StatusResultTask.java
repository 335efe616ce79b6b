/*
 * Runnable that reports a non-200 response as an error, built from the status and the parsed body,
 * or from the response itself when there is no body map.
 */
package unnamed;

import java.util.Map;

class StatusResultTask implements Runnable {
	final RemoteResponseCallback owner;
	final Map data;
	final long status;
	final HttpResponse response;

	StatusResultTask(RemoteResponseCallback owner, Map data, long status, HttpResponse response) {
		this.owner = owner;
		this.data = data;
		this.status = status;
		this.response = response;
	}

	@Override
	public void run() {
		owner.callback.onError(data != null ? ChannelError.of(status, data) : ChannelError.of(response));
	}
}
