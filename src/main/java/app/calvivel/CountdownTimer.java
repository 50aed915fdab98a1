package app.calvivel;

import android.animation.ObjectAnimator;
import android.os.CountDownTimer;
import android.view.View;

import java.util.ArrayList;
import java.util.HashMap;

import talnetor.optical_calvivel.Calvivel;

import org.opencv.core.Rect;
import org.opencv.core.Scalar;

public final class CountdownTimer extends CountDownTimer {
    public CountdownTimer(Calvivel calvivel, Rect roi, ArrayList<Scalar> colors) {
        // 3000 ms total, 1000 ms per tick
        super(3000, 1000);
        this.calvivel =calvivel;
        this.roi =roi;
        this.colors =colors;
    }

    public final Rect roi;
    public final Calvivel calvivel;
    // Colour samples accumulated here are voted on by ColorSampleTimer after the countdown
    public final ArrayList<Scalar> colors;
    // the HSV reading behind each colour sample, so the voted colour's HSV is the one saved
    public final HashMap<Scalar, Scalar> hsvReadings = new HashMap<>();

    @Override
    public void onTick(long l) {
        // Show the remaining seconds in the hint text
        this.calvivel.messageText.setText(Long.toString((l+999)/1000));
    }

    @Override
    public void onFinish()
    {
        this.cancel();
        this.calvivel.messageText.setText("");
        ObjectAnimator animation=ObjectAnimator.ofFloat(this.calvivel.scanBox, View.TRANSLATION_X, 0f, 200f, 0f);
        animation.setDuration(2000);
        animation.start();
        // Begin the 2-second colour-sampling window
        new ColorSampleTimer(this).start();
    }
}
