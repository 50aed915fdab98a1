// Stand-in for the audio library's gain processor: multiplies the samples.
package audio;

public final class Gain implements AudioEffect {
    public double gain;

    public Gain(double gain) {
        this.gain = gain;
    }

    @Override
    public float[] process(float[] buffer, double timeSeconds) {
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] *= (float) gain;
        }
        return buffer;
    }

    @Override
    public void stop() {
    }
}
