// Stand-in for the audio library's dispatcher: reads a 16-bit PCM stream in (overlapping) float
// buffers and hands each one through its processors in order.
package audio;

import java.util.concurrent.CopyOnWriteArrayList;

import formats.WaveParams;
import support.SettingsHost;

public final class AudioPipeline implements Runnable {
    public final SettingsHost stream;
    public final WaveParams format;
    public final int bufferSize, overlap;
    public final CopyOnWriteArrayList<AudioEffect> processors = new CopyOnWriteArrayList<>();
    public volatile boolean stopped;

    public AudioPipeline(SettingsHost stream, int bufferSize, int overlap) {
        this.stream = stream;
        this.bufferSize = bufferSize;
        this.overlap = overlap;
        format = stream == null ? new WaveParams(44100) : stream.format;
    }

    public void add(AudioEffect processor) {
        processors.add(processor);
    }

    public void stop() {
        stopped = true;
    }

    @Override
    public void run() {
        float[] samples = new float[0];
        long start = 0;
        while (stream != null && !stopped) {
            // the next buffer starts with the last `overlap` samples of the previous one
            int keep = Math.min(overlap, samples.length);
            float[] next = new float[bufferSize];
            System.arraycopy(samples, samples.length - keep, next, 0, keep);
            byte[] bytes = new byte[(bufferSize - keep) * 2];
            // Each buffer gets one read here, so a short read leaves zeros at its end, while the
            // library's dispatcher keeps reading until the buffer is full or the stream ends.
            int got = stream.read(bytes);
            if (got <= 0) {
                break;
            }
            for (int i = 0; i < got / 2; i++) {
                next[keep + i] = (short) ((bytes[2 * i] & 0xff) | (bytes[2 * i + 1] << 8)) / 32768f;
            }
            start += samples.length - keep;
            samples = next;
            float[] buffer = samples.clone();
            double time = start / (double) format.sampleRate;
            for (AudioEffect processor : processors) {
                buffer = processor.process(buffer, time);
                if (buffer == null) {
                    break;
                }
            }
        }
        if (stream != null) {
            stream.close();
        }
        for (AudioEffect processor : processors) {
            processor.stop();
        }
    }

    // 16-bit little-endian PCM of samples in -1..1
    public static byte[] pcm16(float[] samples) {
        byte[] bytes = new byte[samples.length * 2];
        for (int i = 0; i < samples.length; i++) {
            int value = Math.max(-32768, Math.min(32767, Math.round(samples[i] * 32768f)));
            bytes[2 * i] = (byte) value;
            bytes[2 * i + 1] = (byte) (value >> 8);
        }
        return bytes;
    }
}
