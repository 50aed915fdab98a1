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
        if (calvivel.noteIndex >= 0
                && op.noteIndex < op.selectedNotes.size() * op.octaveSpan) {
            op.pendingText = (String) op.noteLabels.get(op.noteIndex);
        }
        float distanceSq = values[0];
        int radius = (int) distanceSq * 235 / calvivel.screenDiagonal + 30;
        InterScreen targetScreen = calvivel.lineScreen;
        String text = calvivel.pendingText;
        ArrayList pointList = targetScreen.points;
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
