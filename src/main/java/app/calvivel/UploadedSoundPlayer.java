/*
 * Plays the recording saved in app-private storage as rec_in.wav through an audio processing
 * chain. It runs on its own thread, started from the constructor. Samples flow from the file input
 * through a time stretcher, a volume gain, two ZeroSignal stages, a flanger and a speed adjuster
 * into a sink sized to AudioTrack's minimum buffer, all at 44.1 kHz mono. The time stretcher and
 * the speed adjuster use the same rate. The fadeOut stage is built inactive and switched on only
 * after the thread has started.
 */
package app.calvivel;

import android.content.Context;
import android.media.AudioFormat;
import android.media.AudioTrack;

import java.io.FileInputStream;
import java.io.FileNotFoundException;

import audio.AudioPipeline;
import audio.Gain;
import audio.TimeStretchSettings;
import audio.TimeStretcher;
import audio.ZeroSignal;
import filters.FilterEffect;
import formats.WaveParams;
import playback.AudioSink;
import resampling.Resampler;
import resampling.SpeedAdjuster;
import support.SettingsHost;

public final class UploadedSoundPlayer {
    public final AudioPipeline pipeline;
    public Thread thread;

    public UploadedSoundPlayer(Context context, float rate, double volume, double durationMillis, double flangerDepth,
                               double flangerWet, double flangerLfo) {
        WaveParams waveParams = new WaveParams(44100);
        ZeroSignal fadeOut = new ZeroSignal(1);
        fadeOut.offset = -1.0;
        fadeOut.active = false;
        fadeOut.gain = new Gain(0.9);
        // The stage's time is in seconds, so a durationMillis of 2000 becomes 2.0.
        fadeOut.timeSeconds = durationMillis / 1000;
        FilterEffect flanger = new FilterEffect(flangerDepth, flangerWet, 44100, flangerLfo);

        SpeedAdjuster speedAdjuster = new SpeedAdjuster();
        speedAdjuster.factor = rate;
        speedAdjuster.resampler = new Resampler();
        TimeStretchSettings stretchSettings = new TimeStretchSettings(rate);
        TimeStretcher stretcher = new TimeStretcher();
        stretcher.settings = stretchSettings;
        stretcher.applySettings();
        SettingsHost input;
        try {
            FileInputStream inputStream = context.openFileInput("rec_in.wav");
            input = new SettingsHost(inputStream, 10, waveParams);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            input = null;
        }
        // flushSize is the stretcher's buffer size minus its hop size; for example, a buffer of
        // 2048 with a hop of 512 gives 1536.
        int flushSize = stretcher.bufferSize - stretcher.hopSize;
        pipeline = new AudioPipeline(input, stretcher.bufferSize, flushSize);
        // The stretcher gets a reference back to the pipeline it is about to join as the first
        // stage.
        stretcher.pipeline = pipeline;
        pipeline.add(stretcher);
        pipeline.add(new Gain(volume));
        pipeline.add(new ZeroSignal(0));
        pipeline.add(fadeOut);
        pipeline.add(flanger);
        pipeline.add(speedAdjuster);
        int bufferSize = AudioTrack.getMinBufferSize(
                44100,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        AudioSink sink = new AudioSink(pipeline.format, bufferSize);
        pipeline.add(sink);
        thread = new Thread(pipeline, "UploadedSound thread");
        thread.start();
        // This flag is set from the constructing thread while the pipeline thread is already
        // running.
        fadeOut.active = true;
    }
}
