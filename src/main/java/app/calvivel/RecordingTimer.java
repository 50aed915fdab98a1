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
        if (this.settings.recordingThread != null) {
            this.settings.recordingThread.interrupt();
            this.settings.recordingThread = null;
        }

        this.settings.recordButton.setTextColor(this.settings.getApplicationContext().getColor(R.color.md_theme_onPrimary));
        this.settings.getWindow().clearFlags(WindowManager.LayoutParams.FLAG_NOT_TOUCHABLE);

        this.settings.recordingDuration = 2000;
        this.settings.soundLabel.setText("recorded sound");
        this.settings.soundLabel.setTextColor(this.settings.getApplicationContext().getColor(R.color.md_theme_primary));
        this.settings.axisButtons[0].setText("X\nPITCH");
        this.settings.axisButtons[1].setText("Y\nGAIN");
        this.settings.axisButtons[2].setText("Z\n-");
    }
}
