/*
 * Gson envelope for a session result: an event name, a sender and a data body. AppListManager
 * checks the data's concrete ResponseBase subclass to decide which list to rebuild.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

public class EdenModel {

	public ResponseBase getData() {
		return data;
	}

	public void setData(ResponseBase data) {
		this.data = data;
	}

	@Expose
	@SerializedName("data")
	private ResponseBase data;
	@Expose
	@SerializedName("event")
	private String event;
	/**
	 * Has no accessor; only toString shows it.
	 */
	@Expose
	@SerializedName("from")
	private String from;

	public void setEvent(String event) {
		this.event = event;
	}

	@Override public String toString() {
		return "EdenModel{" +
						"event='" + event + '\'' +
						", data=" + data +
						", from='" + from + '\'' +
						'}';
	}
}
