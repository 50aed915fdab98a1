/*
 * A range selector over five fixed positions. Two thumbs mark start and end, the positions between
 * them are drawn active, and each position can carry a label from a SettingsListener. start, end
 * and labelSize live in PropertyChangeHandler delegates read and written through KProperty
 * references. recalculate turns the current width and range into pixel positions, thumb modes and
 * thumb x values, and onDraw paints only from those. A drag moves the nearer thumb freely within
 * its allowed span. On release it snaps to the nearest position, is stored as start or end, and
 * animates there. The range survives recreation through RangeSavedState.
 */
package talnetor.optical_calvivel;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.os.Parcelable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;

import app.calvivel.PropertyChangeHandler;
import app.calvivel.RangeMapper;
import app.calvivel.RangeSavedState;
import app.calvivel.SettingsListener;
import app.calvivel.ThumbMode;
import app.calvivel.ValueAnimatorEndListener;

import kotlin.jvm.internal.MutablePropertyReference1Impl;
import kotlin.jvm.internal.Ref;
import kotlin.reflect.KProperty;

public class SimpleRangeView extends View {

    /**
     * The track is split into COUNT - 1 equal gaps, and start and end are indexes 0 to COUNT - 1.
     */
    public static final int COUNT = 5;
    /**
     * These are handed to the delegates on every get and set; each names the property and its
     * getter.
     */
    public static final KProperty START = new MutablePropertyReference1Impl(SimpleRangeView.class, "start", "getStart()I", 0);
    public static final KProperty END = new MutablePropertyReference1Impl(SimpleRangeView.class, "end", "getEnd()I", 0);
    public static final KProperty LABEL_SIZE = new MutablePropertyReference1Impl(SimpleRangeView.class, "labelSize", "getLabelSize()F", 0);

    public final RangeMapper mapper = new RangeMapper(this, 0);
    public final float[] positions = new float[COUNT];
    public final ThumbMode[] modes = new ThumbMode[COUNT];
    /**
     * Thumb x values in pixels, kept apart from positions so a thumb can sit between positions
     * while dragged or animating. They are holders so that the drag and the animator write to the
     * same object.
     */
    public final Ref.FloatRef startX = new Ref.FloatRef();
    public final Ref.FloatRef endX = new Ref.FloatRef();
    // start and end only redraw; the label size changes the height, so it relayouts
    public final PropertyChangeHandler start = new PropertyChangeHandler(0, this);
    public final PropertyChangeHandler end = new PropertyChangeHandler(COUNT - 1, this);
    public final PropertyChangeHandler labelSize = new PropertyChangeHandler(this);
    public final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final float thumbRadius;
    public final int activeColor;
    public SettingsListener labelsListener;
    /**
     * The holder of the thumb being dragged, or null when no drag is active.
     */
    public Ref.FloatRef dragged;

    public SimpleRangeView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // 10 dp in pixels, for example 20 at density 2.
        thumbRadius = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 10, getResources().getDisplayMetrics());
        activeColor = context.getColor(R.color.md_theme_primary);
        paint.setTextAlign(Paint.Align.CENTER);
        labelSize.setValue(this, LABEL_SIZE, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_SP, 14, getResources().getDisplayMetrics()));
    }

    public int getStart() {
        // The delegate returns an Object, so the int is unboxed here.
        return (Integer) start.getValue(this, START);
    }

    public void setStart(int position) {
        start.setValue(this, START, position);
    }

    public int getEnd() {
        return (Integer) end.getValue(this, END);
    }

    public void setEnd(int position) {
        end.setValue(this, END, position);
    }

    public void setOnRangeLabelsListener(SettingsListener listener) {
        labelsListener = listener;
        invalidate();
    }

    public float mapPosition(int position) {
        float left = getPaddingLeft() + thumbRadius;
        float right = getWidth() - getPaddingRight() - thumbRadius;
        // With width 440, no padding and radius 20, left is 20 and right is 420, so each step is
        // 100 and position 2 sits at 220.
        return left + position * (right - left) / (COUNT - 1);
    }

    public void recalculate() {
        for (int i = 0; i < COUNT; i++) {
            positions[i] = (Float) mapper.invoke(i);
            // With start 1 and end 3, the modes are NORMAL, ACTIVE_THUMB, ACTIVE, ACTIVE_THUMB and
            // NORMAL.
            modes[i] = i == getStart() || i == getEnd() ? ThumbMode.ACTIVE_THUMB
                    : i > getStart() && i < getEnd() ? ThumbMode.ACTIVE : ThumbMode.NORMAL;
        }
        // The thumbs are snapped to their stored positions, replacing any in-between value.
        startX.element = positions[getStart()];
        endX.element = positions[getEnd()];
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Padding, the thumb's diameter and two label heights, which leaves room for the labels
        // drawn under the track.
        float height = getPaddingTop() + 2 * thumbRadius + 2 * (Float) labelSize.getValue(this, LABEL_SIZE) + getPaddingBottom();
        setMeasuredDimension(getDefaultSize(getSuggestedMinimumWidth(), widthMeasureSpec),
                resolveSize((int) height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        // The positions depend on the width, so they are recomputed whenever it changes.
        recalculate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // The track's centre line lies one thumb radius below the top padding.
        float y = getPaddingTop() + thumbRadius;
        float textSize = (Float) labelSize.getValue(this, LABEL_SIZE);
        paint.setStrokeWidth(thumbRadius / 3);
        paint.setTextSize(textSize);
        paint.setColor(Color.LTGRAY);
        // A grey full-length track is drawn first, then the active segment between the thumbs over
        // it.
        canvas.drawLine(positions[0], y, positions[COUNT - 1], y, paint);
        paint.setColor(activeColor);
        canvas.drawLine(startX.element, y, endX.element, y, paint);
        for (int i = 0; i < COUNT; i++) {
            // No dot is drawn under a thumb, since the larger thumb circle drawn last covers that
            // spot.
            if (modes[i] != ThumbMode.ACTIVE_THUMB) {
                paint.setColor(modes[i] == ThumbMode.ACTIVE ? activeColor : Color.LTGRAY);
                canvas.drawCircle(positions[i], y, thumbRadius / 2, paint);
            }
            if (labelsListener != null) {
                paint.setColor(Color.DKGRAY);
                // The label baseline sits 1.5 text sizes below the bottom of the thumb.
                canvas.drawText(labelsListener.getRangeLabel(i), positions[i], y + thumbRadius + 1.5f * textSize, paint);
            }
        }
        paint.setColor(activeColor);
        canvas.drawCircle(startX.element, y, thumbRadius, paint);
        canvas.drawCircle(endX.element, y, thumbRadius, paint);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int action = event.getActionMasked();
        if (action == MotionEvent.ACTION_DOWN) {
            // the nearer thumb is dragged; a scrolling parent must not take the gesture over
            dragged = Math.abs(event.getX() - startX.element) < Math.abs(event.getX() - endX.element) ? startX : endX;
            if (getParent() != null) {
                getParent().requestDisallowInterceptTouchEvent(true);
            }
        }
        // Events of a gesture that did not start here, or that come after the release, are
        // refused.
        if (dragged == null) {
            return false;
        }
        // start stays below end
        boolean isStart = dragged == startX;
        // Start may range from 0 to end - 1 and end from start + 1 to 4. For example, with start 1
        // the end thumb is clamped between positions[2] and positions[4].
        int low = isStart ? 0 : getStart() + 1;
        int high = isStart ? getEnd() - 1 : COUNT - 1;
        dragged.element = Math.max(positions[low], Math.min(positions[high], event.getX()));
        if (action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) {
            Ref.FloatRef thumb = dragged;
            float from = thumb.element;
            // Positions 20, 120 and so on with a release at 185 give 165 / 100 = 1.65, which
            // rounds to 2. The clamp above keeps the result inside low and high.
            int position = Math.round((from - positions[0]) / (positions[1] - positions[0]));
            // Cleared before the range is stored, so later events of this gesture are refused.
            dragged = null;
            if (isStart) {
                setStart(position);
            } else {
                setEnd(position);
            }
            // the thumb slides from the finger to its position
            ValueAnimator animator = ValueAnimator.ofFloat(from, positions[position]);
            // Each frame writes the shared holder, so onDraw shows the thumb sliding.
            animator.addUpdateListener(animation -> {
                thumb.element = (Float) animation.getAnimatedValue();
                invalidate();
            });
            animator.addListener(new ValueAnimatorEndListener(thumb, positions[position], animator));
            animator.start();
        }
        // Redraws on every accepted event, so the thumb follows the finger.
        invalidate();
        return true;
    }

    @Override
    protected Parcelable onSaveInstanceState() {
        RangeSavedState state = new RangeSavedState(super.onSaveInstanceState());
        // Only start and end are saved, on top of the superclass state.
        state.savedInt1 = getStart();
        state.savedInt2 = getEnd();
        return state;
    }

    @Override
    protected void onRestoreInstanceState(Parcelable state) {
        // Assumes the state came from onSaveInstanceState above.
        RangeSavedState rangeState = (RangeSavedState) state;
        super.onRestoreInstanceState(rangeState.getSuperState());
        setStart(rangeState.savedInt1);
        setEnd(rangeState.savedInt2);
    }
}
