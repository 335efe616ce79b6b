package com.samsung.smartview;

import android.os.Parcel;
import android.os.Parcelable;

import unnamed.CallBackArgsCreator;

/**
 * The arguments of one command result from the native remote library: action, error code, result
 * string and raw bytes. For keyboard events the result string c holds the TV's text.
 */
public class CallBackArgs implements Parcelable {

    public static final Parcelable.Creator CREATOR = new CallBackArgsCreator();

    /** The action (command id) the result is about. */
    public final int a;
    /** The error code or result value. */
    public final int b;
    /** The result string, e.g. the text of the TV's keyboard. */
    public final String c;
    /** The raw payload. */
    public final byte[] d;

    public CallBackArgs(int action, int result, String resultString, byte[] payload) {
        this.a = action;
        this.b = result;
        this.c = resultString;
        this.d = payload;
    }

    /**
     * Reads in the order writeToParcel writes.
     */
    public CallBackArgs(Parcel parcel) {
        this.a = parcel.readInt();
        this.b = parcel.readInt();
        this.c = parcel.readString();
        this.d = parcel.createByteArray();
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeInt(a);
        parcel.writeInt(b);
        parcel.writeString(c);
        parcel.writeByteArray(d);
    }

    @Override
    public String toString() {
        return "CallBackArgs{" + a + ", " + b + ", " + c + '}';
    }
}
