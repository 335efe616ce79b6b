/*
 * Runnable that passes the parsed map through the owner's parser to onSuccess; an exception from
 * the parser or from onSuccess itself is turned into onError.
 */
package unnamed;

import java.util.Map;

class SuccessTask implements Runnable {
	final RemoteResponseCallback owner;
	final Map data;

	SuccessTask(RemoteResponseCallback owner, Map data) {
		this.owner = owner;
		this.data = data;
	}

	@Override
	public void run() {
		try {
			owner.callback.onSuccess(owner.parser.parse(data));
		} catch (Exception ec) {
			owner.callback.onError(ChannelError.of(ec));
		}
	}
}
