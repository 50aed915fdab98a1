// Stand-in for the audio library's signal generator: runs empty 44100 Hz buffers through its units.
package audio;

import java.util.concurrent.CopyOnWriteArrayList;

public final class AudioSource implements Runnable {
    public final CopyOnWriteArrayList<AudioEffect> units = new CopyOnWriteArrayList<>();
    public volatile boolean stopped;

    public void add(AudioEffect unit) {
        units.add(unit);
    }

    @Override
    public void run() {
        long position = 0;
        while (!stopped) {
            // Fixed at 1024 samples and 44100 Hz; the library's generator takes both as arguments.
            float[] buffer = new float[1024];
            double time = position / 44100.0;
            for (AudioEffect unit : units) {
                buffer = unit.process(buffer, time);
                if (buffer == null || stopped) {
                    break;
                }
            }
            position += 1024;
        }
    }
}
