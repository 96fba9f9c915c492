// Stand-in for a Play-services internal: the sign-in request that z wraps, here just an account.
package com.google.android.gms.common.internal;

import android.os.Parcel;
import android.os.Parcelable;

public class aa implements Parcelable {

    public static final Parcelable.Creator<aa> CREATOR = new Parcelable.Creator<aa>() {
        @Override
        public aa createFromParcel(Parcel parcel) {
            return new aa(parcel.readString());
        }

        @Override
        public aa[] newArray(int size) {
            return new aa[size];
        }
    };

    private final String accountName;

    public aa(String accountName) {
        this.accountName = accountName;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        parcel.writeString(accountName);
    }
}
