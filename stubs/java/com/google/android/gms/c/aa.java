// Stand-in for a Play-services internal: z's creator, reading the format that d writes.
package com.google.android.gms.c;

import android.os.Parcel;
import android.os.Parcelable;

public final class aa implements Parcelable.Creator<z> {

    @Override
    public z createFromParcel(Parcel parcel) {
        int end = parcel.readInt() + parcel.dataPosition();
        int versionCode = 0;
        com.google.android.gms.common.internal.aa request = null;
        while (parcel.dataPosition() < end) {
            int id = parcel.readInt();
            int fieldEnd = parcel.readInt() + parcel.dataPosition();
            if (id == 1) {
                versionCode = parcel.readInt();
            } else if (id == 2 && fieldEnd > parcel.dataPosition()) {
                request = com.google.android.gms.common.internal.aa.CREATOR.createFromParcel(parcel);
            }
            parcel.setDataPosition(fieldEnd); // passes over a field it does not know
        }
        return new z(versionCode, request);
    }

    @Override
    public z[] newArray(int size) {
        return new z[size];
    }
}
