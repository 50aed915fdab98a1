/*
 * Rebuilds RangeSavedState objects from a parcel. Every kind, 5 or any other, takes the same
 * branch.
 */
package parcelable;

import android.os.Parcel;
import android.os.Parcelable;

import app.calvivel.RangeSavedState;

public final class SavedStateCreator implements Parcelable.ClassLoaderCreator {
    public final int kind;

    public SavedStateCreator(int kind) {
        this.kind = kind;
    }

    @Override
    public final Object createFromParcel(Parcel source, ClassLoader loader) {
        switch (kind) {
            case 5:
            default:
                return new RangeSavedState(source, loader);
        }
    }

    @Override
    public final Object createFromParcel(Parcel source) {
        // The one-argument form shares the loader-taking path by passing null.
        return createFromParcel(source, null);
    }

    @Override
    public final Object[] newArray(int size) {
        // Arrays are typed RangeSavedState for every kind, matching what createFromParcel returns.
        return new RangeSavedState[size];
    }
}
