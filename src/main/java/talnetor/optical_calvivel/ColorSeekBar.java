/*
 * A horizontal colour slider with a gradient track through the COLORS entries and a round thumb
 * filled with the colour under it. The LinearGradient shader paints the track, and colorAt
 * recomputes the same even spacing by hand, so the colour reported matches what is drawn. A touch
 * moves the thumb, clamped to the track ends, reports the new colour to the SettingsCallback and
 * redraws.
 */
package talnetor.optical_calvivel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import app.calvivel.SettingsCallback;

public class ColorSeekBar extends View {

    public static final float THUMB_RADIUS = 24f;
    public static final int[] COLORS = {Color.WHITE, 0xFFFFCDD2, 0xFFFFF9C4, 0xFFC8E6C9, 0xFFB3E5FC, 0xFFD1C4E9, Color.LTGRAY};

    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public float thumbX = THUMB_RADIUS;
    public SettingsCallback colorListener;

    public ColorSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint.setStrokeCap(Paint.Cap.ROUND);
        paint.setStrokeWidth(THUMB_RADIUS / 2);
    }

    public float getThumbX() {
        return thumbX;
    }

    public void setThumbX(float thumbX) {
        this.thumbX = thumbX;
        invalidate();
    }

    public void setOnColorChangeListener(SettingsCallback listener) {
        colorListener = listener;
    }

    // the bar runs from THUMB_RADIUS to width - THUMB_RADIUS through COLORS, blended channel by channel
    public int colorAt(float x) {
        // With width 448 the track runs from 24 to 424. At x = 224 that gives 200 / 400 = 0.5,
        // times 6 is f = 3.0, so i = 3 and t = 0, which is exactly COLORS[3]. An x past either end
        // clamps to 0 or 6.
        float f = Math.max(0f, Math.min(1f, (x - THUMB_RADIUS) / (getWidth() - 2 * THUMB_RADIUS))) * (COLORS.length - 1);
        // At the right end f is 6, so i is capped at 5 and t becomes 1, which yields the last
        // colour without reading past the array.
        int i = Math.min((int) f, COLORS.length - 2);
        float t = f - i;
        // Black supplies alpha 255 and zero RGB, into which each blended channel is ORed.
        int color = Color.BLACK;
        // Shifts 0, 8 and 16 cover blue, green and red. Alpha is never blended.
        for (int shift = 0; shift < 24; shift += 8) {
            int from = COLORS[i] >> shift & 0xFF;
            int to = COLORS[i + 1] >> shift & 0xFF;
            color |= Math.round(from + (to - from) * t) << shift;
        }
        return color;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Tall enough for the thumb's diameter plus vertical padding. The width takes whatever the
        // parent allows.
        int height = (int) (2 * THUMB_RADIUS) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // The gradient is rebuilt on each size change so that its ends stay on the track ends.
        paint.setShader(new LinearGradient(THUMB_RADIUS, 0, width - THUMB_RADIUS, 0, COLORS, null, Shader.TileMode.CLAMP));
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float y = getHeight() / 2f;
        // The shader is set aside while the thumb is drawn in solid colours, then put back so the
        // next draw's track still has it.
        Shader shader = paint.getShader();
        canvas.drawLine(THUMB_RADIUS, y, getWidth() - THUMB_RADIUS, y, paint);
        paint.setShader(null);
        paint.setColor(Color.DKGRAY);
        // A dark disc of radius 22 under a fill of radius 18 leaves a 4-pixel outline.
        canvas.drawCircle(thumbX, y, THUMB_RADIUS - 2, paint);
        paint.setColor(colorAt(thumbX));
        canvas.drawCircle(thumbX, y, THUMB_RADIUS - 6, paint);
        paint.setShader(shader);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (getParent() != null) {
            // Stops a scrolling parent from taking over a horizontal drag.
            getParent().requestDisallowInterceptTouchEvent(true);
        }
        // The thumb centre never leaves the track, so colorAt always gets an x inside it.
        thumbX = Math.max(THUMB_RADIUS, Math.min(getWidth() - THUMB_RADIUS, event.getX()));
        if (colorListener != null) {
            colorListener.onColorChanged(colorAt(thumbX));
        }
        invalidate();
        // Every action is consumed, so the view keeps receiving the moves of the gesture.
        return true;
    }
}
