/*
 * Wraps a ResolveAccountRequest with a version code and writes both as one SafeParcel object.
 * CREATOR reads that form back through the package-private constructor, so writer and reader must
 * agree on the field ids.
 */
package com.google.android.gms.c;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.android.gms.common.internal.ResolveAccountRequest;
import com.google.android.gms.common.internal.safeparcel.AbstractSafeParcelable;
import com.google.android.gms.common.internal.safeparcel.SafeParcelWriter;

public final class SignInRequest extends AbstractSafeParcelable {
    public static final Parcelable.Creator<SignInRequest> CREATOR = new SignInRequestCreator();
    private ResolveAccountRequest request;
    private int versionCode;

    /**
     * Used by the creator to rebuild a request from whatever the parcel held. That may be version
     * 0 and a null request if those fields were absent.
     */
    SignInRequest(int versionCode, ResolveAccountRequest request) {
        this.versionCode = versionCode;
        this.request = request;
    }

    public SignInRequest(ResolveAccountRequest request) {
        // Every request built from outside this package carries version 1, which the test reads
        // back from field 1.
        this(1, request);
    }

    @Override
    public final void writeToParcel(Parcel parcel, int flags) {
        // Field 1 is the version code, field 2 the wrapped request.
        int start = SafeParcelWriter.beginObjectHeader(parcel);
        SafeParcelWriter.writeInt(parcel, 1, this.versionCode);
        // The final false makes a null request be left out of the parcel rather than written as an
        // empty field.
        SafeParcelWriter.writeParcelable(parcel, 2, this.request, flags, false);
        SafeParcelWriter.finishObjectHeader(parcel, start);
    }
}
