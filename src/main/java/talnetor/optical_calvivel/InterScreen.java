package talnetor.optical_calvivel;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import java.util.ArrayList;

import org.opencv.core.Point;

// The overlay drawn over the camera: the note lines, the trail of the tracked points, a circle at the newest one and the note's name.
public class InterScreen extends View {
    public final ArrayList<Point> markers = new ArrayList<>();
    public int radius;
    public String text = "";
    public float distance;
    public boolean cleared;
    public int numberOfLines;
    public int linesDirection = -1;
    public boolean isStopped = true;
    public final Paint linePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint trailPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    public final Paint textPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public InterScreen(Context context, AttributeSet attrs) {
        super(context, attrs);
        linePaint.setColor(Color.argb(120, 255, 255, 255));
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2f);
        trailPaint.setColor(Color.rgb(255, 64, 129));
        trailPaint.setStyle(Paint.Style.STROKE);
        trailPaint.setStrokeWidth(6f);
        textPaint.setColor(Color.BLACK);
        textPaint.setTextAlign(Paint.Align.CENTER);
        textPaint.setTextSize(48f);
    }

    public void setNumberOfLines(int numberOfLines) {
        this.numberOfLines = numberOfLines;
        invalidate();
    }

    // axis: 0 X (vertical lines), 1 Y (horizontal lines), 2 Z (rings around the newest point), -1 none
    public void setLinesDirection(int axis) {
        this.linesDirection = axis;
        invalidate();
    }

    public void setNoteTextColor(int color) {
        textPaint.setColor(color);
        invalidate();
    }

    public void setIsStopped(boolean isStopped) {
        this.isStopped = isStopped;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int width = getWidth();
        int height = getHeight();
        for (int k = 1; k < numberOfLines; k++) {
            if (linesDirection == 0) {
                canvas.drawLine(k * width / (float) numberOfLines, 0, k * width / (float) numberOfLines, height, linePaint);
            } else if (linesDirection == 1) {
                canvas.drawLine(0, k * height / (float) numberOfLines, width, k * height / (float) numberOfLines, linePaint);
            }
        }
        // the first drawing after the trail was cleared wipes the old marks
        if (cleared) {
            cleared = false;
            return;
        }
        if (isStopped || markers.isEmpty()) {
            return;
        }
        Point newest = markers.get(markers.size() - 1);
        for (int k = 1; k < markers.size(); k++) {
            Point from = markers.get(k - 1);
            Point to = markers.get(k);
            canvas.drawLine((float) from.x, (float) from.y, (float) to.x, (float) to.y, trailPaint);
        }
        if (linesDirection == 2) {
            // the circle's radius runs from 30 to 265 as the blob nears: one ring per note band
            for (int k = 1; k < numberOfLines; k++) {
                canvas.drawCircle((float) newest.x, (float) newest.y, 30 + k * 235f / numberOfLines, linePaint);
            }
        }
        canvas.drawCircle((float) newest.x, (float) newest.y, radius, trailPaint);
        canvas.drawText(text == null ? "" : text, (float) newest.x, (float) newest.y - textPaint.ascent() / 2, textPaint);
    }
}
