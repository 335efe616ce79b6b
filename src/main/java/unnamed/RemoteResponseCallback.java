/*
 * Turns an HTTP JSON response into one task posted to the main thread: a transport error, a parse
 * failure, a 200 with parsed data, or any other status with its body.
 */
package unnamed;

import java.net.HttpURLConnection;
import java.util.Map;

final class RemoteResponseCallback extends JsonCallback {
	final ResultCallback callback;
	final MapParser parser;

	RemoteResponseCallback(ResultCallback callback, MapParser parser) {
		this.callback = callback;
		this.parser = parser;
	}

	@Override
	public void onResponse(Exception e, HttpResponse response, String result) {
		Runnable runnable;
		if (e != null) {
			runnable = new ErrorTask(this, e);
		} else {
			try {
				long status = response.getStatusCode();
				// The body is parsed before the status check, so an unreadable body becomes a
				// parse error even when the status is not 200.
				Map<String, Object> data = JsonUtil.parseMap(result);
				if (status == HttpURLConnection.HTTP_OK) {
					runnable = new SuccessTask(this, data);
				} else {
					runnable = new StatusResultTask(this, data, status, response);
				}
			} catch (Exception ec) {
				runnable = new ParseErrorTask(this, ec);
			}
		}

		ThreadUtil.runOnMainThread(runnable);
	}
}
