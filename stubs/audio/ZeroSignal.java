// Stand-in for two audio library processors: kind 0 lets the sound through, kind 1 fades it out
// over timeSeconds (from gain.gain down to silence) once active.
package audio;

public final class ZeroSignal implements AudioEffect {
    public final int kind;
    public double offset;
    public boolean active;
    public Gain gain;
    public double timeSeconds;

    public ZeroSignal(int kind) {
        this.kind = kind;
    }

    @Override
    public float[] process(float[] buffer, double timeSeconds) {
        if (kind != 1 || !active) {
            return buffer;
        }
        // a negative offset: the fade starts with this buffer
        if (offset < 0) {
            offset = timeSeconds;
        }
        for (int i = 0; i < buffer.length; i++) {
            double left = 1 - (timeSeconds + i / 44100.0 - offset) / this.timeSeconds;
            buffer[i] *= (float) (gain.gain * Math.max(0, left));
        }
        return buffer;
    }

    @Override
    public void stop() {
    }
}
