/*
 * Runs a 2-second sampling window in 100 ms ticks, started when CountdownTimer finishes. Each tick
 * averages the HSV of the region of interest in the current camera frame and converts it to RGB.
 * It updates the colour mask bounds and records both readings in the shared CountdownTimer state.
 * onFinish picks the RGB reading seen most often and restores the HSV stored for it. It applies
 * that HSV to the mask and the preview view, then saves h, s and v to preferences.
 */
package app.calvivel;

import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.CountDownTimer;
import android.util.Log;

import java.util.Collections;
import java.util.Comparator;
import java.util.function.BinaryOperator;

import talnetor.optical_calvivel.Calvivel;

import org.opencv.core.Core;
import org.opencv.core.Mat;
import org.opencv.core.Rect;
import org.opencv.imgproc.Imgproc;

public final class ColorSampleTimer extends CountDownTimer {
    public ColorSampleTimer(CountdownTimer state) {
        // A 2000 ms total with a 100 ms interval gives about 20 samples.
        super(2000, 100);
        this.state = state;
    }

    public final CountdownTimer state;

    @Override
    public void onTick(long l) {

        Rect roi = this.state.roi;
        Calvivel t = this.state.calvivel;

        // ── Validity guard ────────────────────────────────────────────────────────
        if( t.rgbaFrame ==null|| t.rgbaFrame.empty()||roi.x<0||roi.y<0||
                roi.x+roi.width>t.rgbaFrame.cols()||
                roi.y+roi.height>t.rgbaFrame.rows())
        {
            Log.w("Calvivel","Skipping onTick — invalid mRgba or ROI out of bounds: "+ roi);
            return;
        }

        // submat returns a view that shares pixel data with rgbaFrame rather than a copy.
        t.cachedFrame=t.rgbaFrame.submat(roi);
        t.cachedMask=new Mat();
        Imgproc.cvtColor(t.cachedFrame, t.cachedMask, Imgproc.COLOR_RGB2HSV_FULL);

        t.trackedHsv=Core.sumElems(t.cachedMask);
        int area=roi.width*roi.height;
        // Only the first three of sumElems' four channels are divided, so the fourth stays a raw
        // sum; a 10×10 region divides each of the others by 100.
        for (int i=0;i<t.trackedHsv.val.length-1;i++){
            t.trackedHsv.val[i]=t.trackedHsv.val[i]/area;
        }
        t.trackedRgb=Calvivel.hsvToRgb(t.trackedHsv);

        t.colorMask.updateBounds(t.trackedHsv);

        // Accumulate the reading for majority-voting at the end
        state.colors.add(t.trackedRgb);
        // Scalar compares by value, so equal RGB readings share one key and the latest HSV reading
        // for that colour replaces earlier ones.
        state.hsvReadings.put(t.trackedRgb, t.trackedHsv);
    }

    @Override
    public void onFinish() {
        Calvivel t=this.state.calvivel;
        t.hideScanOverlay();

        // Pick the most-frequently-seen colour as the registered target
        t.trackedRgb=state.colors.stream()
                .reduce(BinaryOperator.maxBy(Comparator.comparingInt(c->Collections.frequency(state.colors,c))))
                .orElse(t.trackedRgb);
        t.trackedHsv = state.hsvReadings.getOrDefault(t.trackedRgb, t.trackedHsv);
        t.colorMask.updateBounds(t.trackedHsv);

        // Show the registered colour on the preview view
        t.colorView.setBackgroundColor(
                Color.rgb(
                        (int)t.trackedRgb.val[0],
                        (int)t.trackedRgb.val[1],
                        (int)t.trackedRgb.val[2]));

        // Persist the HSV values
        SharedPreferences.Editor edit=t.preferences.edit();
        // Each apply() commits asynchronously, and all three values go through the same editor.
        edit.putInt("h", (int)t.trackedHsv.val[0]).apply();
        edit.putInt("s", (int)t.trackedHsv.val[1]).apply();
        edit.putInt("v", (int)t.trackedHsv.val[2]).apply();
        this.cancel();
    }
}
