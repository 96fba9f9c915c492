/*
 * Round-trips a SignInRequest through a Parcel. It writes the request, reads it back with CREATOR
 * and checks that writing the copy gives identical bytes. It then walks the raw SafeParcel header
 * to confirm that field 1 holds version 1.
 */
package com.google.android.gms.c;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.accounts.Account;
import android.os.Parcel;

import com.google.android.gms.common.internal.ResolveAccountRequest;
import com.google.android.gms.common.internal.safeparcel.SafeParcelReader;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class SignInRequestTest {

    /**
     * Marshalling returns the whole parcel as bytes, so two writes can be compared byte for byte.
     */
    private static byte[] write(SignInRequest request) {
        Parcel parcel = Parcel.obtain();
        request.writeToParcel(parcel, 0);
        return parcel.marshall();
    }

    @Test
    public void readsBackWhatItWrites() {
        byte[] written = write(new SignInRequest(new ResolveAccountRequest(new Account("someone@example.com", "com.google"), 0, null)));
        Parcel parcel = Parcel.obtain();
        parcel.unmarshall(written, 0, written.length);
        parcel.setDataPosition(0);

        assertArrayEquals(written, write(SignInRequest.CREATOR.createFromParcel(parcel)));
        // The creator consumed every byte, so it read exactly as far as the object header
        // declared.
        assertEquals(parcel.dataSize(), parcel.dataPosition());
        // the header holds the length of the fields after it; field 1 is the version code 1
        parcel.setDataPosition(0);
        // validateObjectHeader returns the object's end position. Nothing else was written, so
        // that is the end of the parcel.
        assertEquals(parcel.dataSize(), SafeParcelReader.validateObjectHeader(parcel));
        int header = SafeParcelReader.readHeader(parcel);
        assertEquals(1, SafeParcelReader.getFieldId(header));
        assertEquals(1, SafeParcelReader.readInt(parcel, header));
    }
}
