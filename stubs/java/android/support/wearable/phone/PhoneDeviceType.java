// Stand-in for android.support.wearable.phone.PhoneDeviceType (com.google.android.support:wearable, not
// served): the stand-in Google Play services host pairs the watch with the phone program, an Android program.
package android.support.wearable.phone;

import android.content.Context;

/** Tells which kind of phone the watch is paired with. */
public final class PhoneDeviceType {
    public static final int DEVICE_TYPE_ERROR_UNKNOWN = 0;
    public static final int DEVICE_TYPE_ANDROID = 1;

    private PhoneDeviceType() {
    }

    public static int getPhoneDeviceType(Context context) {
        return DEVICE_TYPE_ANDROID;
    }
}
