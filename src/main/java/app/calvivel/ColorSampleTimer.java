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
        super(2000, 100);
        this.state = state;
    }

    public final CountdownTimer state;

    @Override
    public void onTick(long l) {

        Rect roi = this.state.roi;
        Calvivel t = this.state.calvivel;

        // ── Validity guard ────────────────────────────────────────────────────────
        if( t.frameMat ==null|| t.frameMat.empty()||roi.x<0||roi.y<0||
                roi.x+roi.width>t.frameMat.cols()||
                roi.y+roi.height>t.frameMat.rows())
        {
            Log.w("Calvivel","Skipping onTick — invalid mRgba or ROI out of bounds: "+ roi);
            return;
        }

        t.hsvWorkMat=t.frameMat.submat(roi);
        t.maskWorkMat=new Mat();
        Imgproc.cvtColor(t.hsvWorkMat, t.maskWorkMat, Imgproc.COLOR_RGB2HSV_FULL);

        t.hsvColor=Core.sumElems(t.maskWorkMat);
        int area=roi.width*roi.height;
        for (int i=0;i<t.hsvColor.val.length-1;i++){
            t.hsvColor.val[i]=t.hsvColor.val[i]/area;
        }
        t.bgrColor=Calvivel.hsvToRgb(t.hsvColor);

        t.trackingBuffers.updateBounds(t.hsvColor);

        // Accumulate the reading for majority-voting at the end
        state.colors.add(t.bgrColor);
    }

    @Override
    public void onFinish() {
        Calvivel t=this.state.calvivel;
        t.endColorRegistration();

        // Pick the most-frequently-seen colour as the registered target
        t.bgrColor=state.colors.stream()
                .reduce(BinaryOperator.maxBy(Comparator.comparingInt(c->Collections.frequency(state.colors,c))))
                .orElse(null);

        // Show the registered colour on the preview view
        t.colorPreview.setBackgroundColor(
                Color.rgb(
                        (int)t.bgrColor.val[0],
                        (int)t.bgrColor.val[1],
                        (int)t.bgrColor.val[2]));

        // Persist the HSV values
        SharedPreferences.Editor edit=t.preferences.edit();
        edit.putInt("h", (int)t.hsvColor.val[0]).apply();
        edit.putInt("s", (int)t.hsvColor.val[1]).apply();
        edit.putInt("v", (int)t.hsvColor.val[2]).apply();
        this.cancel();
    }
}
