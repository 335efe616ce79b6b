/*
 * Client-side binder proxy for the provider-info service. It writes the component and the id array
 * into a request Parcel and sends transaction code 1 under the IProviderInfoService descriptor. It
 * then reads a typed ComplicationProviderInfo array from the reply.
 */
package unnamed;

import android.content.ComponentName;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;
import android.support.wearable.complications.ComplicationProviderInfo;

public class ComplicationProviderInfoServiceProxy extends ProxyBase implements ComplicationProviderInfoService {
    ComplicationProviderInfoServiceProxy(IBinder iBinder) {
        super(iBinder, "android.support.wearable.complications.IProviderInfoService");
    }

    @Override
    public ComplicationProviderInfo[] getComplicationProviderInfos(ComponentName componentName, int[] iArr) throws RemoteException {
        Parcel data = obtainRequest();
        ParcelUtils.writeParcelable(data, componentName);
        data.writeIntArray(iArr);
        // Code 1 and the write order above must match what the remote side reads, or the call
        // decodes the wrong fields.
        Parcel reply = transactAndReply(1, data);
        // A reply holding a negative array length yields null instead of an array.
        ComplicationProviderInfo[] complicationProviderInfoArr = reply.createTypedArray(ComplicationProviderInfo.CREATOR);
        reply.recycle();
        return complicationProviderInfoArr;
    }
}
