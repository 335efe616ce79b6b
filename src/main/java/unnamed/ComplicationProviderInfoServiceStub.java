/*
 * Turns a binder into the provider-info service interface. It returns the local object directly
 * when the binder lives in this process and implements the interface, and otherwise wraps the
 * binder in a proxy.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;

public abstract class ComplicationProviderInfoServiceStub extends StubBase implements ComplicationProviderInfoService {
    public static ComplicationProviderInfoService asInterface(IBinder iBinder) {
        // A null binder gives null rather than a proxy around nothing.
        if (iBinder == null) {
            return null;
        }
        IInterface queryLocalInterface = iBinder.queryLocalInterface("android.support.wearable.complications.IProviderInfoService");
        return (queryLocalInterface == null || !(queryLocalInterface instanceof ComplicationProviderInfoService)) ? new ComplicationProviderInfoServiceProxy(iBinder) : (ComplicationProviderInfoService) queryLocalInterface;
    }
}
