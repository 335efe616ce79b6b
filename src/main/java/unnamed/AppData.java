package unnamed;

import android.graphics.Bitmap;

/**
 * Only the annotated fields are mapped. bitmap and deeplinkAppId carry no mapping annotation.
 */
public class AppData implements AppImageSource {

	@iec
	@iee(a = "action_play_url")
	private String actionPlayUrl;
	@iec
	@iee(a = "action_type")
	private String actionType;
	@iec
	@iee(a = "appId")
	private String appId;
	@iec
	@iee(a = "appType")
	private String appType;
	/**
	 * Nothing in this class assigns it, so here it stays null.
	 */
	private String deeplinkAppId;
	@iec
	@iee(a = "display_from")
	private Object displayFrom;
	@iec
	@iee(a = "display_until")
	private Object displayUntil;
	@iec
	@iee(a = "extra_app_id")
	private String extraAppId;
	@iec
	@iee(a = "icon")
	private String icon;

	/**
	 * Held only through setBitmap; getBitmap returns null until then.
	 */
	private Bitmap bitmap;

	public String getIcon() {
		return icon;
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

	@iec
	@iee(a = "liveLauncherType")
	private String liveLauncherType;
	@iec
	@iee(a = "serviceId")
	private String serviceId;
	@iec
	@iee(a = "subtitle")
	private String subtitle;
	@iec
	@iee(a = "title")
	private String title;

	/**
	 * Some values are quoted and others are not, so a null shows either as null or as 'null'.
	 */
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
