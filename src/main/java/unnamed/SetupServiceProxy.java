/*
 * Client-side proxy that turns method calls into Binder transactions on a remote setup service
 * held as an IBinder. Every method follows the same sequence: obtain request and reply parcels,
 * write the interface token, write any arguments, transact with a fixed code, let readException
 * rethrow a remote error, then read the result. Failures are caught, logged and mapped to a
 * fallback return value where the method returns one, and the parcels are recycled in finally.
 * When the binder is null no transaction happens and the fallback is returned straight away.
 */
package unnamed;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.util.Log;

public class SetupServiceProxy {
	private IBinder binder = null;

	public SetupServiceProxy(IBinder paramIBinder) {
		this.binder = paramIBinder;
	}

	/**
	 * Sends the string as the sole argument with code 1; any nonzero reply int means true, and a
	 * null binder or a failure gives false.
	 */
	public boolean activateQuickset(String paramString) {
		boolean bool = false;
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		if (this.binder != null) {
			try {
				localParcel1.writeInterfaceToken("com.uei.control.ISetup");
				localParcel1.writeString(paramString);
				this.binder.transact(1, localParcel1, localParcel2, 0);
				// readException must come before reading the result, since the reply begins with
				// the remote exception header.
				localParcel2.readException();
				int i = localParcel2.readInt();
				if (i != 0)
					bool = true;
			} catch (Exception localException) {
				// Catching Exception also absorbs RemoteException and runtime errors from reading
				// the reply, so callers never see an exception.
				localException.printStackTrace();
				Log.e("UEI.SmartControl",
						"ISetup.activateQuicksetService error: "
								+ localException.toString());
			} finally {
				localParcel2.recycle();
				localParcel1.recycle();
			}
		}
		return bool;
	}

	/**
	 * Returns the reply long, falling back to -1 on a null binder or a failed call; the finally
	 * block still recycles both parcels after the early return.
	 */
	public long getSession() {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		if (this.binder != null) {
			try {
				localParcel1.writeInterfaceToken("com.uei.control.ISetup");
				this.binder.transact(4, localParcel1, localParcel2, 0);
				localParcel2.readException();
				return localParcel2.readLong();
			} catch (Exception localException) {
				localException.printStackTrace();
				Log.e("UEI.SmartControl", "ISetup.getSession error: "
						+ localException.toString());
			} finally {
				localParcel2.recycle();
				localParcel1.recycle();
			}
		}
		return -1L;
	}

	/**
	 * Falls back to 1, not 0, when the binder is null or the call throws.
	 */
	public int getLastResultCode() {
		int i = 1;
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		if (this.binder != null) {
			try {
				localParcel1.writeInterfaceToken("com.uei.control.ISetup");
				this.binder.transact(22, localParcel1, localParcel2, 0);
				localParcel2.readException();
				int k = localParcel2.readInt();
				i = k;
				return i;
			} catch (Exception localException) {
				localException.printStackTrace();
				Log.e("UEI.SmartControl",
						"ISetup.getLastResultcode error: "
								+ localException.toString());
			} finally {
				localParcel2.recycle();
				localParcel1.recycle();
			}
		}
		return i;
	}

	/**
	 * Sends the session value as a long with code 24 and returns the reply int, falling back to 1
	 * like getLastResultCode.
	 */
	public int validateSession(long paramLong) {
		int i = 1;
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		if (this.binder != null) {
			try {
				localParcel1.writeInterfaceToken("com.uei.control.ISetup");
				localParcel1.writeLong(paramLong);
				this.binder.transact(24, localParcel1, localParcel2, 0);
				localParcel2.readException();
				int k = localParcel2.readInt();
				i = k;
				return i;
			} catch (Exception localException) {
				localException.printStackTrace();
				Log.e("UEI.SmartControl", "ISetup.validateSession error: "
						+ localException.toString());
			} finally {
				localParcel2.recycle();
				localParcel1.recycle();
			}
		}
		return i;
	}

	/**
	 * Passes the callback's binder with code 26, giving the remote side an object it can transact
	 * on; SetupReadyCallbackStub decodes code 1 on it as onSetupReady. A null callback is sent as
	 * a null binder rather than failing.
	 */
	public void registerSetupReadyCallback(SetupReadyCallback paramISetupReadyCallback) {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		if (this.binder != null) {
			try {
				localParcel1.writeInterfaceToken("com.uei.control.ISetup");
				IBinder localIBinder = paramISetupReadyCallback != null
						? paramISetupReadyCallback.asBinder() : null;
				localParcel1.writeStrongBinder(localIBinder);
				this.binder.transact(26, localParcel1, localParcel2, 0);
				localParcel2.readException();
			} catch (Exception localException) {
				localException.printStackTrace();
				Log.e("UEI.SmartControl",
						"ISetup.registerSetupReadyCallback error: "
								+ localException.toString());
			} finally {
				localParcel2.recycle();
				localParcel1.recycle();
			}
		}
	}

	/**
	 * Mirrors registration with code 27, sending the callback's binder or null.
	 */
	public void unregisterSetupReadyCallback(
			SetupReadyCallback paramISetupReadyCallback) {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		if (this.binder != null) {
			try {
				localParcel1.writeInterfaceToken("com.uei.control.ISetup");
				IBinder localIBinder = paramISetupReadyCallback != null
						? paramISetupReadyCallback.asBinder() : null;
				localParcel1.writeStrongBinder(localIBinder);
				this.binder.transact(27, localParcel1, localParcel2, 0);
				localParcel2.readException();
			} catch (Exception localException) {
				localException.printStackTrace();
				Log.e("UEI.SmartControl",
						"ISetup.unregisterSetupReadyCallback error: "
								+ localException.toString());
			} finally {
				localParcel2.recycle();
				localParcel1.recycle();
			}
		}
	}

	/**
	 * Accepts any IInterface and forwards its binder with code 46; null is sent as a null binder.
	 */
	public void registerLearnIRStatusCallback(IInterface paramLearnCallback) {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		if (this.binder != null) {
			try {
				localParcel1.writeInterfaceToken("com.uei.control.ISetup");
				IBinder localIBinder = paramLearnCallback != null
						? paramLearnCallback.asBinder() : null;
				localParcel1.writeStrongBinder(localIBinder);
				this.binder.transact(46, localParcel1, localParcel2, 0);
				localParcel2.readException();
			} catch (Exception localException) {
				localException.printStackTrace();
				Log.e("UEI.SmartControl",
						"ISetup.registerLearnIRStatusCallback error: "
								+ localException.toString());
			} finally {
				localParcel2.recycle();
				localParcel1.recycle();
			}
		}
	}

	/**
	 * Counterpart of the learn-IR registration, using code 47 with the same binder encoding.
	 */
	public void unregisterLearnIRStatusCallback(
			IInterface paramLearnCallback) {
		Parcel localParcel1 = Parcel.obtain();
		Parcel localParcel2 = Parcel.obtain();
		if (this.binder != null) {
			try {
				localParcel1.writeInterfaceToken("com.uei.control.ISetup");
				IBinder localIBinder = paramLearnCallback != null
						? paramLearnCallback.asBinder() : null;
				localParcel1.writeStrongBinder(localIBinder);
				this.binder.transact(47, localParcel1, localParcel2, 0);
				localParcel2.readException();
			} catch (Exception localException) {
				localException.printStackTrace();
				Log.e("UEI.SmartControl",
						"ISetup.unregisterLearnIRStatusCallback error: "
								+ localException.toString());
			} finally {
				localParcel2.recycle();
				localParcel1.recycle();
			}
		}
	}
}
