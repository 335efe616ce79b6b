/*
 * Gson model for one app entry in a data list. With a Gson built for expose-only filtering, only
 * the @Expose fields are read from and written to JSON, each under the key in its @SerializedName.
 * It is also an AppImageSource: the icon URL comes from the icon field, and the loaded Bitmap is
 * held in memory only. AppItem copies its title, app id, type and icon when it is built from one.
 */
package unnamed;

import com.google.gson.annotations.Expose;
import com.google.gson.annotations.SerializedName;
import android.graphics.Bitmap;

public class AppData implements AppImageSource {

	@Expose
	@SerializedName("action_play_url")
	private String actionPlayUrl;
	@Expose
	@SerializedName("action_type")
	private String actionType;
	@Expose
	@SerializedName("appId")
	private String appId;
	@Expose
	@SerializedName("appType")
	private String appType;
	private String deeplinkAppId;
	/**
	 * The field is typed Object, so Gson stores whatever JSON value arrives (a string, a number or
	 * a map) instead of forcing one type.
	 */
	@Expose
	@SerializedName("display_from")
	private Object displayFrom;
	@Expose
	@SerializedName("display_until")
	private Object displayUntil;
	@Expose
	@SerializedName("extra_app_id")
	private String extraAppId;
	@Expose
	@SerializedName("icon")
	private String icon;

	/**
	 * transient keeps the decoded image out of Java serialization and Gson. It stays null until
	 * setBitmap is called.
	 */
	private transient Bitmap bitmap;

	public String getIcon() {
		return icon;
	}

	public String getAppId() {
		return appId;
	}

	public String getAppType() {
		return appType;
	}

	/**
	 * The app's name is its title.
	 */
	public String getName() {
		return title;
	}

  @Override public Bitmap getBitmap() {
    return bitmap;
  }

  @Override public String getIconUrl() {
    return getIcon(); //field alias
  }

  @Override public void setBitmap(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	@Expose
	@SerializedName("liveLauncherType")
	private String liveLauncherType;
	@Expose
	@SerializedName("serviceId")
	private String serviceId;
	@Expose
	@SerializedName("subtitle")
	private String subtitle;
	@Expose
	@SerializedName("title")
	private String title;

	@Override public String toString() {
		return "AppData{" +
						"actionPlayUrl=" + actionPlayUrl +
						", actionType=" + actionType +
						", appId='" + appId + '\'' +
						", deeplinkAppId='" + deeplinkAppId + '\'' +
						", appType='" + appType + '\'' +
						", extraAppId='" + extraAppId + '\'' +
						", displayFrom=" + displayFrom +
						", displayUntil=" + displayUntil +
						", icon='" + icon + '\'' +
						", liveLauncherType='" + liveLauncherType + '\'' +
						", serviceId='" + serviceId + '\'' +
						", subtitle=" + subtitle +
						", title=" + title +
						'}';
	}
}
