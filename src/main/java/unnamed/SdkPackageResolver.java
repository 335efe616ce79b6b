/*
 * Finds the SDK package name: the first installed package whose name starts with the fixed prefix,
 * or the prefix itself when none matches or the search throws. The result is cached in a static
 * field, so later calls return it without scanning again.
 */
package unnamed;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import java.util.List;

public class SdkPackageResolver {
	
	private static String sdkPackageName = "com.uei.lg.quicksetsdk";
	private static String cachedSdkPackage;

    protected static String findSdkPackage(Context context) {
    	if (cachedSdkPackage != null) {
    		return cachedSdkPackage;
    	}
    	else {
    		if (searchInstalledPackages("com.uei.lg.quicksetsdk", context)) {
    			cachedSdkPackage = sdkPackageName;
    		}
    		else {
    			cachedSdkPackage = "com.uei.lg.quicksetsdk";
    		}
    	}
    	
    	return cachedSdkPackage;
    }
    
    private static boolean searchInstalledPackages(String packagePrefix, Context context) {
    	
    	PackageManager manager = context.getPackageManager();
	
		if (manager != null) {
			try {
				List<PackageInfo> packageInfos = manager.getInstalledPackages(PackageManager.GET_SERVICES);  	
				if (packageInfos != null) {	
					for (PackageInfo info : packageInfos) {
						if (info.packageName.startsWith("com.uei.lg.quicksetsdk")) {
							// The break keeps the first match in the order getInstalledPackages
							// returns it, replacing the default name.
							sdkPackageName = info.packageName;
							break;
						}
					}
				}
			}
			catch (Exception e) {
				// On failure findSdkPackage caches the plain prefix instead.
				return false;	
			}
			
		}
		
	    return true;
	 }

}
