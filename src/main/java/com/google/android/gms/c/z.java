package com.google.android.gms.c;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ResolveAccountRequest;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class z extends AbstractSafeParcelable {
    public static final Parcelable.Creator<z> CREATOR = new aa();
    private ResolveAccountRequest b;
    private int a;

    z(int versionCode, ResolveAccountRequest parcelable) {
        this.a = versionCode;
        this.b = parcelable;
    }

    public z(ResolveAccountRequest parcelable) {
        this(1, parcelable);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Field 1 is the version code, field 2 the wrapped parcelable.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.a);
        SafeParcelWriter.writeParcelable(parcel, 2, this.b, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
