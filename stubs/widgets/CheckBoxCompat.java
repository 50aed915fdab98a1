// Stand-in for androidx.appcompat's AppCompatCheckedTextView (ships only as an AAR).
package widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.CheckedTextView;

public class CheckBoxCompat extends CheckedTextView {
    public CheckBoxCompat(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
