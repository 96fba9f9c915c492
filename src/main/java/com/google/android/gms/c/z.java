package com.google.android.gms.c;

import android.os.Parcel;
import android.os.Parcelable;

public final class z extends a {
    public static final Parcelable.Creator<z> CREATOR = new aa();
    private com.google.android.gms.common.internal.aa b;
    private int a;

    z(int versionCode, com.google.android.gms.common.internal.aa parcelable) {
        this.a = versionCode;
        this.b = parcelable;
    }

    public z(com.google.android.gms.common.internal.aa parcelable) {
        this(1, parcelable);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Field 1 is the version code, field 2 the wrapped parcelable.
        int start = d.a(parcel);
        d.a(parcel, 1, this.a);
        d.a(parcel, 2, this.b, flags, false);
        d.a(parcel, start);
    }
}
