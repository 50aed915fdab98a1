// Stand-in for androidx.core's ViewCompat.saveAttributeDataForStyleable (ships only as an AAR).
package viewsupport;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

/**
 * Calls the API 29 platform method with no version check, unlike androidx.
 */
public final class AttributeSaver {
    public static void saveAttributeData(View view, Context context, int[] styleable, AttributeSet attrs, TypedArray typedArray, int defStyleAttr) {
        view.saveAttributeDataForStyleable(context, styleable, attrs, typedArray, defStyleAttr, 0);
    }
}
