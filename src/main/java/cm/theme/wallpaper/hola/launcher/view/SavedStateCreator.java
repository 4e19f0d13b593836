/*
 * Parcelable creator that rebuilds a PagedView.SavedState from a parcel and creates arrays of that
 * type.
 */
package cm.theme.wallpaper.hola.launcher.view;

import android.os.Parcel;
import android.os.Parcelable;

final class SavedStateCreator implements Parcelable.Creator {

    public PagedView.SavedState createFromParcel(Parcel parcel) {
        return new PagedView.SavedState(parcel);
    }

    public PagedView.SavedState[] newArray(int size) {
        return new PagedView.SavedState[size];
    }
}
