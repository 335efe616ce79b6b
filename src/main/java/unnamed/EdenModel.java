package unnamed;

/**
 * Envelope with event, sender and payload. Each parser in AppListManager casts the payload to its
 * own response type.
 */
public class EdenModel {

	public ResponseBase getData() {
		return data;
	}

	public void setData(ResponseBase data) {
		this.data = data;
	}

	@iec
	@iee(a = "data")
	private ResponseBase data;
	@iec
	@iee(a = "event")
	private String event;
	@iec
	@iee(a = "from")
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
