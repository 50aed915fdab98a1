/*
 * Runnable that pushes one frame's measurement to the Calvivel's InterScreen. It refreshes the
 * caption from the current pitch index, scales the distance in values[0] into a radius, appends
 * the point to the screen's marker trail, stores the new values and asks the screen to redraw.
 */
package app.calvivel;

import java.util.ArrayList;

import talnetor.optical_calvivel.InterScreen;
import talnetor.optical_calvivel.Calvivel;

import org.opencv.core.Point;

public final class FrameOverlayTask implements Runnable {

    public final float[] values;

    public final int pointX;

    public final int pointY;

    public final Calvivel calvivel;

    public FrameOverlayTask(Calvivel calvivel, float[] values, int pointX, int pointY) {
        super();
        this.calvivel = calvivel;
        this.values = values;
        this.pointX = pointX;
        this.pointY = pointY;
    }

    @Override
    public final void run() {
        // The caption changes only when pitchIndex lies inside the label range of
        // selectedNotes.size() times octaveCount; otherwise the previous caption stays.
        if (calvivel.pitchIndex >= 0
                && calvivel.pitchIndex < calvivel.selectedNotes.size() * calvivel.octaveCount) {
            calvivel.caption = calvivel.noteLabels.get(calvivel.pitchIndex);
        }
        float distance = values[0];
        // The cast binds to distance alone, so the fraction is dropped first and the division is
        // integer; distance 120.7 with maxRadius 470 gives 120 * 235 / 470 + 30 = 90.
        int radius = (int) distance * 235 / calvivel.maxRadius + 30;
        InterScreen targetScreen = calvivel.interScreen;
        String text = calvivel.caption;
        ArrayList pointList = targetScreen.markers;
        // keep at most the last ten points
        if (pointList.size() < 10) {
            pointList.add(new Point(pointX, pointY));
        } else {
            // A full trail gains the new point and drops its oldest, so it keeps its current
            // length.
            pointList.add(new Point(pointX, pointY));
            pointList.remove(0);
        }
        targetScreen.distance = distance;
        targetScreen.radius = radius;
        targetScreen.text = text;
        targetScreen.invalidate();
    }
}
