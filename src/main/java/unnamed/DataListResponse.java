package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * data starts as an empty list, not null.
 */
public class DataListResponse extends ResponseBase {


	@iec
	@iee(a = "data")
	private List<AppDataItem> data = new ArrayList<>();



	public List<AppDataItem> getData() {
		return data;
	}
}
