// Stand-in for the audio library's resampler: output length = input length * factor, by linear interpolation, continuous across buffers.
package resampling;

public final class Resampler {
    private float previous;
    private double position = 1; // read position; 0 is the previous buffer's last sample, 1 this buffer's first

    public float[] resample(float[] in, double factor) {
        double step = 1 / factor;
        int count = 0;
        while (position + count * step < in.length) {
            count++;
        }
        float[] out = new float[count];
        for (int i = 0; i < count; i++) {
            double p = position + i * step;
            int k = (int) p;
            float a = k == 0 ? previous : in[k - 1];
            float b = in[k];
            out[i] = (float) (a + (b - a) * (p - k));
        }
        position += count * step - in.length;
        if (in.length > 0) {
            previous = in[in.length - 1];
        }
        return out;
    }
}
