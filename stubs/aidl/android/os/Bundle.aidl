// Stand-in for the framework's AIDL declaration of Bundle, which Debian's aidl does not ship.
package android.os;

parcelable Bundle;
