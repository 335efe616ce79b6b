/*
 * Receiving side of SetupReadyCallback: incoming Binder transactions are decoded here and routed
 * to the abstract onSetupReady, which subclasses implement.
 */
package unnamed;

import android.os.Binder;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class SetupReadyCallbackStub extends Binder
  implements SetupReadyCallback
{
  public SetupReadyCallbackStub()
  {
    // Registering the descriptor lets queryLocalInterface return this object for same-process
    // callers.
    attachInterface(this, "com.uei.control.ISetupReadyCallback");
  }

  public IBinder asBinder()
  {
    return this;
  }

  public boolean onTransact(int paramInt1, Parcel paramParcel1, Parcel paramParcel2, int paramInt2)
    throws RemoteException
  {
    boolean result;
    switch (paramInt1)
    {
    default:
      result = super.onTransact(paramInt1, paramParcel1, paramParcel2, paramInt2);
      break;
    case 1598968902:
      paramParcel2.writeString("com.uei.control.ISetupReadyCallback");
      result = true;
      break;
    case 1:
      // Code 1 checks the caller's interface token, then reads the int argument and invokes the
      // callback.
      paramParcel1.enforceInterface("com.uei.control.ISetupReadyCallback");
      onSetupReady(paramParcel1.readInt());
      result = true;
    }
    return result;
  }
}
