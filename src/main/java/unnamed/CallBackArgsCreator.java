/*
 * Rebuilds CallBackArgs from a Parcel for Android's Parcelable mechanism; the untyped
 * createFromParcel and newArray hand off to typed helpers, so results are CallBackArgs objects and
 * CallBackArgs arrays.
 */
package unnamed;

import android.os.Parcel;
import android.os.Parcelable;

import com.samsung.smartview.CallBackArgs;

public final class CallBackArgsCreator implements Parcelable.Creator {
  @Override
  public final Object createFromParcel(final Parcel parcel) {
    return parseCallBackArgs(parcel);
  }

  @Override
  public final Object[] newArray(final int newSize) {
    return newCallBackArgsArray(newSize);
  }

  public CallBackArgs parseCallBackArgs(final Parcel parcel) {
    return new CallBackArgs(parcel);
  }

  public CallBackArgs[] newCallBackArgsArray(final int newSize) {
    return new CallBackArgs[newSize];
  }
}
