/*
 * Gson body holding a list of AppData. When the "data" key is absent, the initial empty list
 * remains.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class DataListResponse extends ResponseBase {


	@Expose
	@SerializedName("data")
	private List<AppData> data = new ArrayList<>();



	public List<AppData> getData() {
		return data;
	}
}
