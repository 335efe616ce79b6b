/*
 * Parcelable creator for SecurePairingSessionInfo: reading delegates to its Parcel constructor,
 * and newArray returns an array of the given size with every slot null.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.samsung.smartview.service.pairing.SecurePairingSessionInfo;

public final class SecurePairingSessionInfoCreator implements Parcelable.Creator<SecurePairingSessionInfo> {

    @Override
    public SecurePairingSessionInfo createFromParcel(Parcel parcel) {
        return parseParcel(parcel);
    }

    @Override
    public SecurePairingSessionInfo[] newArray(int i) {
        return createArray(i);
    }

    public SecurePairingSessionInfo parseParcel(Parcel parcel) {
        return new SecurePairingSessionInfo(parcel);
    }

    public SecurePairingSessionInfo[] createArray(int i) {
        return new SecurePairingSessionInfo[i];
    }
}
