package unnamed;

import java.util.ArrayList;
import java.util.List;

/**
 * One app entry. id and accelerators have no getters and show up only in toString.
 */
public class AppDatum {

	@iec
	@iee(a = "appId")
	private String appId;
	@iec
	@iee(a = "appType")
	private String appType;
	@iec
	@iee(a = "icon")
	private String icon;
	@iec
	@iee(a = "id")
	private String id;
	@iec
	@iee(a = "name")
	private String name;
	@iec
	@iee(a = "accelerators")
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

	/**
	 * Prints every field, including those without getters.
	 */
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
