// Stand-in for androidx.appcompat's R.styleable.CompoundButton (ships only as an AAR), from framework attributes.
package styles;

public final class Styleables {
    // ascending, as obtainStyledAttributes needs; checkMark stands for the compat library's second button drawable
    public static final int[] compoundButtonAttrs = {
            android.R.attr.button,
            android.R.attr.checkMark,
            android.R.attr.buttonTint,
            android.R.attr.buttonTintMode
    };
}
