package oscillator;

import audio.AudioEffect;

// A sine oscillator at 44100 Hz: adds amplitude * sin(phase) to the buffer. The frequency glides
// toward targetFrequency (time constant 50 ms); vibrato bends it by vibratoDepth cents at vibratoRate Hz.
public final class ToneGenerator implements AudioEffect {
    private static final double RATE = 44100.0;
    private static final double GLIDE = 1 - Math.exp(-1 / (0.05 * RATE));

    public double frequency;
    public double targetFrequency;
    public double amplitude;
    public double phase;
    public double vibratoDepth;
    public double vibratoRate;
    public double vibratoPhase;

    @Override
    public float[] process(float[] buffer, double timeSeconds) {
        for (int i = 0; i < buffer.length; i++) {
            frequency += (targetFrequency - frequency) * GLIDE;
            double bent = frequency * Math.pow(2, vibratoDepth * Math.sin(vibratoPhase) / 1200);
            buffer[i] += (float) (amplitude * Math.sin(phase));
            phase = (phase + 2 * Math.PI * bent / RATE) % (2 * Math.PI);
            vibratoPhase = (vibratoPhase + 2 * Math.PI * vibratoRate / RATE) % (2 * Math.PI);
        }
        return buffer;
    }

    @Override
    public void stop() {
    }
}
