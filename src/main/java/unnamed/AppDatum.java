/*
 * Gson model for one entry of a DatumListResponse. AppListManager drops excluded entries and wraps
 * the rest in AppItem, which keeps a reference back to the entry.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

public class AppDatum {

	@Expose
	@SerializedName("appId")
	private String appId;
	@Expose
	@SerializedName("appType")
	private String appType;
	@Expose
	@SerializedName("icon")
	private String icon;
	@Expose
	@SerializedName("id")
	private String id;
	@Expose
	@SerializedName("name")
	private String name;
	/**
	 * Starts as an empty list, so an absent "accelerators" key leaves an empty list rather than
	 * null. Only toString reads this field and id.
	 */
	@Expose
	@SerializedName("accelerators")
	private List<Object> accelerators = new ArrayList<>();

	public String getAppId() {
		return appId;
	}

	public String getAppType() {
		return appType;
	}

	public String getIcon() {
		return icon;
	}

	public String getName() {
		return name;
	}

	@Override public String toString() {
		return "Datum{" +
						"accelerators=" + accelerators +
						", appId='" + appId + '\'' +
						", appType='" + appType + '\'' +
						", icon='" + icon + '\'' +
						", id='" + id + '\'' +
						", name='" + name + '\'' +
						'}';
	}
}
