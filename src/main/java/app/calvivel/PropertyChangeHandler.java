/*
 * Kotlin observable property delegate for a SimpleRangeView that recalculates the view after every
 * change. The constructor taking an initial value uses mode 0, which then only redraws; the
 * view-only constructor starts at 0f with mode 1, which also requests a new layout.
 */
package app.calvivel;

import kotlin.jvm.internal.Intrinsics;

import talnetor.optical_calvivel.SimpleRangeView;

import kotlin.properties.ObservableProperty;

import kotlin.reflect.KProperty;

public final class PropertyChangeHandler extends ObservableProperty {

    public final int mode;
    public final SimpleRangeView view;

    public PropertyChangeHandler(Number initialValue, SimpleRangeView view) {
        super(initialValue);
        this.mode = 0;
        this.view = view;
    }

    public PropertyChangeHandler(SimpleRangeView view) {
        super(0f);
        this.mode = 1;
        this.view = view;
    }

    @Override
    public final void afterChange(KProperty property, Object oldValue, Object newValue) {
        int mode = this.mode;
        SimpleRangeView view = this.view;
        Intrinsics.checkNotNullParameter(property, "property");
        // mode 0 only redraws, the other mode also needs a new layout pass
        switch (mode) {
            case 0:
                // recalculate runs before invalidate or requestLayout so the next draw or layout
                // pass sees the updated values.
                view.recalculate();
                view.invalidate();
                return;
            default:
                view.recalculate();
                view.requestLayout();
        }
    }
}
