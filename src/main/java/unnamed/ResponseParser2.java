/*
 * Parser that returns the response map unchanged, so the callback receives the raw JSON map.
 */
package unnamed;

import java.util.Map;

class ResponseParser2 implements MapParser {
	final RemoteControl remote;

	@Override
	public Object parse(Map data) {
		return passThrough(data);
	}

	ResponseParser2(RemoteControl remote) {
		this.remote = remote;
	}

	public Map<String, Object> passThrough(Map<String, Object> data) {
		return data;
	}
}
