/*
 * Common app-list entry built from either AppData or AppDatum. Name, id, type and icon are copied
 * into its own fields when it is constructed, so reassigning the source's fields later does not
 * affect it. As an AppImageSource, getBitmap/setBitmap and getIconBitmap/setIconBitmap read and
 * write the same iconBitmap field.
 */
package unnamed;

import android.graphics.Bitmap;

public class AppItem implements AppImageSource {

	String name;
	String appId;
	String appType;
	Bitmap	iconBitmap;
	String icon;
	/**
	 * Only the AppDatum constructor sets this, so it stays null for items made from AppData.
	 */
	AppDatum source;

	public AppItem(AppData appDataItem) {
		// AppData.getName returns the title field.
		name = appDataItem.getName();
		appId = appDataItem.getAppId();
		appType = appDataItem.getAppType();
		icon = appDataItem.getIcon();
	}

	public AppItem(AppDatum appDatum) {
		source = appDatum;
		name = source.getName();
		appId = source.getAppId();
		appType = source.getAppType();
		icon = source.getIcon();
	}

	public String getAppId() {
		return appId;
	}

	public String getName() {
		return name;
	}

	public String getAppType() {
		return appType;
	}

	public Bitmap getIconBitmap() {
		return iconBitmap;
	}

  @Override
  public Bitmap getBitmap() {
    return iconBitmap;
  }

  public String getIcon() {
		return icon;
	}

  @Override public String getIconUrl() {
    return getIcon(); //field alias
  }

  public void setIconBitmap(Bitmap iconBitmap) {
		this.iconBitmap = iconBitmap;
	}

  @Override public void setBitmap(Bitmap bi) {
    setIconBitmap(bi); //field alias
  }

}
