// Stand-in for the audio library's audio format: a sample rate, mono, 16-bit.
package formats;

public final class WaveParams {
    public final float sampleRate;

    public WaveParams(float sampleRate) {
        this.sampleRate = sampleRate;
    }
}
