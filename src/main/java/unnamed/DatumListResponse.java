package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * Response shape that populateApps casts EdenModel data to.
 */
public class DatumListResponse extends ResponseBase {

	@iec
	@iee(a = "data")
	private List<AppDatum> data = new ArrayList<>();

	public List<AppDatum> getData() {
		return data;
	}

	@Override public String toString() {
		return "Data{" +
						"data=" + data +
						'}';
	}
}
