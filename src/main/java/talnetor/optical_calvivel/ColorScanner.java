package talnetor.optical_calvivel;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;

// The scanning overlay shown while a colour is registered; Calvivel animates its background from startColor to endColor.
public class ColorScanner extends View {
    public final int startColor = Color.argb(0, 0, 0, 0);
    public final int endColor = Color.argb(140, 0, 0, 0);

    public ColorScanner(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
