/*
 * Ends a recording after 2 seconds. onFinish stops the audio pipeline and interrupts and clears
 * the Settings audio thread. It restores the record button colour and touch input on the window.
 * It then points Settings at the recorded sound with a 2000 ms duration, setting the X, Y and Z
 * axes to pitch, gain and none. The 1 ms tick interval has no effect because onTick is empty.
 */
package app.calvivel;

import android.os.CountDownTimer;
import android.view.WindowManager;

import audio.AudioPipeline;
import talnetor.optical_calvivel.R;
import talnetor.optical_calvivel.Settings;

public final class RecordingTimer extends CountDownTimer {
    public RecordingTimer(Settings settings, AudioPipeline recorder) {
        super(2000, 1);
        this.settings = settings;
        this.recorder = recorder;
    }

    public final AudioPipeline recorder;
    public final Settings settings;

    @Override
    public final void onTick(long millisUntilFinished) {
    }

    @Override
    public final void onFinish() {

       this.recorder.stop();
        if (this.settings.audioThread != null) {
            this.settings.audioThread.interrupt();
            this.settings.audioThread = null;
        }

        this.settings.recTextButton.setTextColor(this.settings.getApplicationContext().getColor(R.color.md_theme_onPrimary));
        // Clearing FLAG_NOT_TOUCHABLE lets the window take touch input again.
        this.settings.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        this.settings.duration = 2000;
        this.settings.sourceNameView.setText("recorded sound");
        this.settings.sourceNameView.setTextColor(this.settings.getApplicationContext().getColor(R.color.md_theme_primary));
        this.settings.axisButtons[0].setText("X\nPITCH");
        this.settings.axisButtons[1].setText("Y\nGAIN");
        this.settings.axisButtons[2].setText("Z\n-");
    }
}
