// Stand-in for the audio library's noise generator: adds white noise of amplitude level.
package audio;

import java.util.Random;

public final class WaveParams implements AudioEffect {
    public double level;
    private final Random random = new Random();

    @Override
    public float[] process(float[] buffer, double timeSeconds) {
        for (int i = 0; i < buffer.length; i++) {
            buffer[i] += (float) (level * (2 * random.nextDouble() - 1));
        }
        return buffer;
    }

    @Override
    public void stop() {
    }
}
