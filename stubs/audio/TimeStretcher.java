// Stand-in for the audio library's WSOLA time stretcher: tempo times factor (length / factor), same pitch.
package audio;

public final class TimeStretcher implements AudioEffect {
    private static final int WINDOW = 2048;
    private static final int OUT_HOP = WINDOW / 2;
    private static final int SEEK = 512;

    public TimeStretchSettings settings;
    public int bufferSize;
    public int hopSize;
    /**
     * Unused here: applySettings only stores hopSize and bufferSize, while the library's stretcher
     * itself resizes its dispatcher's buffer and step when the settings change.
     */
    public AudioPipeline pipeline;
    private final float[] tail = new float[OUT_HOP];
    private float[] template;

    public void applySettings() {
        hopSize = (int) Math.round(OUT_HOP * settings.factor);
        bufferSize = Math.max(WINDOW + SEEK, hopSize);
    }

    @Override
    public float[] process(float[] buffer, double timeSeconds) {
        float[] in = buffer;
        if (in.length < WINDOW + SEEK) {
            in = new float[WINDOW + SEEK];
            System.arraycopy(buffer, 0, in, 0, buffer.length);
        }
        // pick the frame start (within SEEK) that best continues the previous frame
        int start = 0;
        if (template != null) {
            double best = -Double.MAX_VALUE;
            for (int d = 0; d < SEEK; d++) {
                double corr = 0, energy = 1e-9;
                for (int i = 0; i < OUT_HOP; i++) {
                    corr += template[i] * in[d + i];
                    energy += in[d + i] * in[d + i];
                }
                corr /= Math.sqrt(energy);
                if (corr > best) {
                    best = corr;
                    start = d;
                }
            }
        }
        float[] out = new float[OUT_HOP];
        template = new float[OUT_HOP];
        for (int i = 0; i < OUT_HOP; i++) {
            out[i] = tail[i] + window(i) * in[start + i];
            tail[i] = window(OUT_HOP + i) * in[start + OUT_HOP + i];
            template[i] = in[start + OUT_HOP + i];
        }
        return out;
    }

    private static float window(int i) {
        return (float) (0.5 - 0.5 * Math.cos(2 * Math.PI * i / WINDOW));
    }

    @Override
    public void stop() {
    }
}
