// Stand-in for the audio library's rate transposer: makes the sound factor times longer (pitch / factor).
package resampling;

import audio.AudioEffect;

public final class SpeedAdjuster implements AudioEffect {
    public double factor;
    public Resampler resampler;

    @Override
    public float[] process(float[] buffer, double timeSeconds) {
        return resampler.resample(buffer, factor);
    }

    @Override
    public void stop() {
    }
}
