// Stand-in for the audio library's player: plays the buffers through an AudioTrack (16-bit mono).
package playback;

import android.media.AudioFormat;
import android.media.AudioManager;
import android.media.AudioTrack;

import audio.AudioEffect;
import audio.AudioPipeline;
import formats.WaveParams;

/**
 * Writes each buffer as 16-bit PCM to a mono track started at construction. After stop, buffers
 * pass through unplayed.
 */
public final class AudioSink implements AudioEffect {
    public final AudioTrack track;
    private boolean stopped;

    public AudioSink(WaveParams format, int bufferSize) {
        track = new AudioTrack(AudioManager.STREAM_MUSIC, (int) format.sampleRate, AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT, bufferSize, AudioTrack.MODE_STREAM);
        track.play();
    }

    @Override
    public synchronized float[] process(float[] buffer, double timeSeconds) {
        if (!stopped) {
            byte[] bytes = AudioPipeline.pcm16(buffer);
            track.write(bytes, 0, bytes.length);
        }
        return buffer;
    }

    @Override
    public synchronized void stop() {
        if (!stopped) {
            stopped = true;
            track.stop();
            track.release();
        }
    }
}
