/*
 * Adapts SimpleRangeView.mapPosition to a Kotlin Function1 so it can be passed where a
 * one-argument function is expected. Every kind, including 0, takes the same branch, and the
 * argument must be an Integer or the cast throws.
 */
package app.calvivel;

import kotlin.jvm.functions.Function1;
import talnetor.optical_calvivel.SimpleRangeView;

public final class RangeMapper implements Function1 {
    public final SimpleRangeView view;
    public final int kind;

    public RangeMapper(SimpleRangeView view, int kind) {
        this.kind = kind;
        this.view = view;
    }

    @Override
    public final Object invoke(Object index) {
        int idx = (int) index;

        switch (kind) {
            case 0:
            default:
                SimpleRangeView rangeView = this.view;
                return rangeView.mapPosition(idx);
        }
    }
}
