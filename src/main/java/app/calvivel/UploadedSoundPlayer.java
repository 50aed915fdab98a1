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

    public UploadedSoundPlayer(Context context, float fileNumber, double volume, double X, double low,
                               double high, double q) {
        WaveParams waveParams = new WaveParams(44100);
        ZeroSignal pulse = new ZeroSignal(1);
        pulse.offset = -1.0;
        pulse.active = false;
        pulse.gain = new Gain(0.9);
        pulse.timeSeconds = X / 1000;
        FilterEffect filter = new FilterEffect(low, high, 44100, q);

        double gain = fileNumber;
        SpeedAdjuster finiteGain = new SpeedAdjuster();
        finiteGain.factor = gain;
        finiteGain.resampler = new Resampler();
        TimeStretchSettings gainSignal = new TimeStretchSettings(gain);
        TimeStretcher source = new TimeStretcher();
        source.settings = gainSignal;
        source.applySettings();
        SettingsHost input;
        try {
            FileInputStream inputStream = context.openFileInput("rec_in.wav");
            input = new SettingsHost(inputStream, 10, waveParams);
        } catch (FileNotFoundException e) {
            e.printStackTrace();
            input = null;
        }
        int flushSize = source.bufferSize - source.hopSize;
        pipeline = new AudioPipeline(input, source.bufferSize, flushSize);
        source.pipeline = pipeline;
        pipeline.add(source);
        pipeline.add(new Gain(volume));
        pipeline.add(new ZeroSignal(0));
        pipeline.add(pulse);
        pipeline.add(filter);
        pipeline.add(finiteGain);
        int bufferSize = AudioTrack.getMinBufferSize(
                44100,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT);
        AudioSink sink = new AudioSink(pipeline.format, bufferSize);
        pipeline.add(sink);
        thread = new Thread(pipeline, "UploadedSound thread");
        thread.start();
        pulse.active = true;
    }
}
