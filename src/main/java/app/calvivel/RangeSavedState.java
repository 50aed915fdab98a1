/*
 * Parcelable saved state for a view, carrying 21 ints, 16 floats and 6 booleans after the
 * superclass state. writeToParcel and the Parcel constructor must use the same order: ints 1 to
 * 14, floats 1 to 16, ints 15 to 21, then the six flags as ints; any mismatch shifts every later
 * value. The Parcelable constructor is used when saving, and the Parcel constructor when restoring
 * through CREATOR.
 */
package app.calvivel;

import android.os.Parcel;
import android.os.Parcelable;
import android.view.View;

import kotlin.jvm.internal.Intrinsics;

public final class RangeSavedState extends View.BaseSavedState {

    /**
     * CREATOR is the static field Android looks up to rebuild this class from a Parcel.
     */
    public static final Parcelable.ClassLoaderCreator<RangeSavedState> CREATOR = new parcelable.SavedStateCreator(5);
    public float savedFloat1;
    public float savedFloat2;
    public float savedFloat3;
    public float savedFloat4;
    public float savedFloat5;
    public float savedFloat6;
    public float savedFloat7;
    public float savedFloat8, savedFloat9, savedFloat10, savedFloat11, savedFloat12, savedFloat13, savedFloat14,
            savedFloat15, savedFloat16;
    /**
     * Booleans travel as ints, 1 for true and 0 for false.
     */
    public boolean savedFlag1, savedFlag2, savedFlag3, savedFlag4, savedFlag5, savedFlag6;
    public int savedInt1, savedInt2, savedInt3, savedInt4, savedInt5, savedInt6, savedInt7, savedInt8, savedInt9,
            savedInt10, savedInt11, savedInt12, savedInt13, savedInt14, savedInt15, savedInt16, savedInt17, savedInt18,
            savedInt19, savedInt20, savedInt21;

    @Override
    public final void writeToParcel(Parcel output, int flags) {
        Intrinsics.checkNotNullParameter(output, "output");
        // Superclass state goes first, so the Parcel constructor's super call consumes it before
        // these fields are read.
        super.writeToParcel(output, flags);
        output.writeInt(savedInt1);
        output.writeInt(savedInt2);
        output.writeInt(savedInt3);
        output.writeInt(savedInt4);
        output.writeInt(savedInt5);
        output.writeInt(savedInt6);
        output.writeInt(savedInt7);
        output.writeInt(savedInt8);
        output.writeInt(savedInt9);
        output.writeInt(savedInt10);
        output.writeInt(savedInt11);
        output.writeInt(savedInt12);
        output.writeInt(savedInt13);
        output.writeInt(savedInt14);
        // Floats 1 to 16 follow int 14; a new field must be added at the same position in the
        // Parcel constructor.
        output.writeFloat(savedFloat1);
        output.writeFloat(savedFloat2);
        output.writeFloat(savedFloat3);
        output.writeFloat(savedFloat4);
        output.writeFloat(savedFloat5);
        output.writeFloat(savedFloat6);
        output.writeFloat(savedFloat7);
        output.writeFloat(savedFloat8);
        output.writeFloat(savedFloat9);
        output.writeFloat(savedFloat10);
        output.writeFloat(savedFloat11);
        output.writeFloat(savedFloat12);
        output.writeFloat(savedFloat13);
        output.writeFloat(savedFloat14);
        output.writeFloat(savedFloat15);
        output.writeFloat(savedFloat16);
        // Ints 15 to 21 come after all the floats, not next to the other ints.
        output.writeInt(savedInt15);
        output.writeInt(savedInt16);
        output.writeInt(savedInt17);
        output.writeInt(savedInt18);
        output.writeInt(savedInt19);
        output.writeInt(savedInt20);
        output.writeInt(savedInt21);
        // Each flag is written as int 1 for true and 0 for false.
        output.writeInt(savedFlag1 ? 1 : 0);
        output.writeInt(savedFlag2 ? 1 : 0);
        output.writeInt(savedFlag3 ? 1 : 0);
        output.writeInt(savedFlag4 ? 1 : 0);
        output.writeInt(savedFlag5 ? 1 : 0);
        output.writeInt(savedFlag6 ? 1 : 0);
    }

    /**
     * Reads fields in exactly the order writeToParcel wrote them; loader is passed on to the
     * superclass for its nested state.
     */
    public RangeSavedState(Parcel parcel, ClassLoader loader) {
        super(parcel, loader);
        savedInt1 = parcel.readInt();
        savedInt2 = parcel.readInt();
        savedInt3 = parcel.readInt();
        savedInt4 = parcel.readInt();
        savedInt5 = parcel.readInt();
        savedInt6 = parcel.readInt();
        savedInt7 = parcel.readInt();
        savedInt8 = parcel.readInt();
        savedInt9 = parcel.readInt();
        savedInt10 = parcel.readInt();
        savedInt11 = parcel.readInt();
        savedInt12 = parcel.readInt();
        savedInt13 = parcel.readInt();
        savedInt14 = parcel.readInt();
        savedFloat1 = parcel.readFloat();
        savedFloat2 = parcel.readFloat();
        savedFloat3 = parcel.readFloat();
        savedFloat4 = parcel.readFloat();
        savedFloat5 = parcel.readFloat();
        savedFloat6 = parcel.readFloat();
        savedFloat7 = parcel.readFloat();
        savedFloat8 = parcel.readFloat();
        savedFloat9 = parcel.readFloat();
        savedFloat10 = parcel.readFloat();
        savedFloat11 = parcel.readFloat();
        savedFloat12 = parcel.readFloat();
        savedFloat13 = parcel.readFloat();
        savedFloat14 = parcel.readFloat();
        savedFloat15 = parcel.readFloat();
        savedFloat16 = parcel.readFloat();
        savedInt15 = parcel.readInt();
        savedInt16 = parcel.readInt();
        savedInt17 = parcel.readInt();
        savedInt18 = parcel.readInt();
        savedInt19 = parcel.readInt();
        savedInt20 = parcel.readInt();
        savedInt21 = parcel.readInt();
        // Any nonzero int reads back as true.
        savedFlag1 = parcel.readInt() != 0;
        savedFlag2 = parcel.readInt() != 0;
        savedFlag3 = parcel.readInt() != 0;
        savedFlag4 = parcel.readInt() != 0;
        savedFlag5 = parcel.readInt() != 0;
        savedFlag6 = parcel.readInt() != 0;
    }

    /**
     * Wraps the superclass state and leaves every field at 0, 0f or false until the caller fills
     * them in before writing.
     */
    public RangeSavedState(Parcelable parcelable) {
        super(parcelable);
    }
}
