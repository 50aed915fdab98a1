// Stand-in for the audio library's flanger: mixes the sound with a copy delayed by a length that a
// rectified sine LFO sweeps between 0 and the delay buffer's length.
package filters;

import audio.AudioEffect;

public final class FilterEffect implements AudioEffect {
    public float[] buffer;
    public float wet;
    public float dry;
    public double lfoRate;
    // the rate the delay length is measured in: the buffer holds maxLength * maxDelay samples
    public double maxDelay;
    private int position;

    public FilterEffect(double maxLength, double wet, double sampleRate, double lfoRate) {
        this.maxDelay = sampleRate;
        this.buffer = new float[(int) (sampleRate * maxLength)];
        this.wet = (float) wet;
        this.dry = (float) (1 - wet);
        this.lfoRate = lfoRate;
    }

    @Override
    public float[] process(float[] samples, double timeSeconds) {
        float[] line = buffer;
        if (line.length == 0) {
            return samples;
        }
        for (int i = 0; i < samples.length; i++) {
            double lfo = Math.abs(Math.sin(Math.PI * lfoRate * (timeSeconds + i / 44100.0)));
            int delay = (int) Math.round((line.length - 1) * lfo);
            if (position >= line.length) {
                position = 0;
            }
            line[position] = samples[i];
            int read = position - delay;
            if (read < 0) {
                read += line.length;
            }
            position++;
            samples[i] = dry * samples[i] + wet * line[read];
        }
        return samples;
    }

    @Override
    public void stop() {
    }
}
