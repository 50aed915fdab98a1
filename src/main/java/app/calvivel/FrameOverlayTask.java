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
        Calvivel op = this.calvivel;
        if (calvivel.pitchIndex >= 0
                && op.pitchIndex < op.selectedNotes.size() * op.octaveCount) {
            op.caption = (String) op.ArrayListOfChar.get(op.pitchIndex);
        }
        float distanceSq = values[0];
        int radius = (int) distanceSq * 235 / calvivel.maxRadius + 30;
        InterScreen targetScreen = calvivel.interScreen;
        String text = calvivel.caption;
        ArrayList pointList = targetScreen.markers;
        // keep at most the last ten points
        if (pointList.size() < 10) {
            pointList.add(new Point(pointX, pointY));
        } else {
            pointList.add(new Point(pointX, pointY));
            pointList.remove(0);
        }
        targetScreen.distance = distanceSq;
        targetScreen.radius = radius;
        targetScreen.text = text;
        targetScreen.invalidate();
    }
}
