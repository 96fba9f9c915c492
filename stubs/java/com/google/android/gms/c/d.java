// Stand-in for a Play-services internal: the writer of its versioned parcel format.
package com.google.android.gms.c;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes an object as a header holding the length of its fields, and each field as its id, the
 * length of its value and the value; a null value written has length 0. aa reads it back.
 */
public final class d {

    /** Begins an object's header and returns the start of its fields. */
    public static int a(Parcel parcel) {
        parcel.writeInt(0); // the length, filled in by a(parcel, start)
        return parcel.dataPosition();
    }

    public static void a(Parcel parcel, int id, int value) {
        parcel.writeInt(id);
        parcel.writeInt(4);
        parcel.writeInt(value);
    }

    public static void a(Parcel parcel, int id, Parcelable value, int flags, boolean writeNull) {
        if (value == null && !writeNull) {
            return;
        }
        parcel.writeInt(id);
        int start = a(parcel);
        if (value != null) {
            value.writeToParcel(parcel, flags);
        }
        a(parcel, start);
    }

    /** Ends what began at start by writing its length before it. */
    public static void a(Parcel parcel, int start) {
        int end = parcel.dataPosition();
        parcel.setDataPosition(start - 4);
        parcel.writeInt(end - start);
        parcel.setDataPosition(end);
    }
}
