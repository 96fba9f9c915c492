// Stand-in for a Play-services internal: the base of its versioned parcelables.
package com.google.android.gms.c;

import android.os.Parcelable;

public abstract class a implements Parcelable {

    @Override
    public int describeContents() {
        return 0;
    }
}
