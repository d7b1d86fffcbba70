/*
 * Writes an optional parcelable behind a presence marker, so a reply can carry null.
 */
package app.referrer.binder;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Writes nullable parcelables the way InstallReferrerService.Stub.Proxy reads them.
 */
public final class ParcelHelper {
    // An int 1 and then the parcelable, or an int 0 for null.
    public static void writeParcelable(Parcel parcel, Parcelable parcelable) {
        if (parcelable == null) {
            parcel.writeInt(0);
        } else {
            parcel.writeInt(1);
            // Flags 0, because the reader only needs the contents.
            parcelable.writeToParcel(parcel, 0);
        }
    }
}
