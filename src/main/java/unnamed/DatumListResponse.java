/*
 * Gson body holding the AppDatum list that AppListManager filters into appItems. When the "data"
 * key is absent, the initial empty list remains.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DatumListResponse extends ResponseBase {

	@Expose
	@SerializedName("data")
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
