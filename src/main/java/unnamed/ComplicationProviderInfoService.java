/*
 * Binder interface that returns complication provider infos for a component and an int array;
 * calls can throw RemoteException.
 */
package unnamed;

import android.content.ComponentName;
import android.os.IInterface;
import android.os.RemoteException;
import android.support.wearable.complications.ComplicationProviderInfo;

public interface ComplicationProviderInfoService extends IInterface {
    ComplicationProviderInfo[] getComplicationProviderInfos(ComponentName componentName, int[] iArr) throws RemoteException;
}
