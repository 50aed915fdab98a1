package app.calvivel;

import android.media.AudioFormat;
import android.media.AudioTrack;

import java.util.ArrayList;

import audio.AudioSource;
import filters.FilterEffect;
import formats.WaveParams;
import playback.AudioSink;

public final class HarmonicSynth {
    public final double frequency;

    public final double minValue;
    public final double maxValue;

    public final int partialCount;

    public final ArrayList samples = new ArrayList<>();
    public final int[][] harmonicTable = {
            {1},
            {1, 2, 3, 4, 5, 6, 7, 8},
            {1, 3, 5, 7, 9, 11, 13, 15},
            {1, 3, 5, 7, 9, 11, 13, 15}
    };

    public FilterEffect meter;
    public final AudioSink sink;
    public AudioSource pipeline;
    public Thread thread;


    public HarmonicSynth(double frequency, double minValue, double maxValue, int partialCount) {
        WaveParams waveParams = new WaveParams(44100);
        int bufferSize = AudioTrack.getMinBufferSize(44100,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT);

        sink = new AudioSink(waveParams, bufferSize);
        this.frequency = frequency;
        this.minValue = minValue;
        this.maxValue = maxValue;
        this.partialCount = partialCount;
    }

    public static double harmonicSum(int[] values, int mode) {
        double total = 0;
        for(int value : values) {
            if(value != 0) {
                // Mode 3 weights the harmonics by inverse squares
                if (mode == 3) {
                    value *= value;
                }
                total += ((double) 1)/value;
            }
        }
        return total != 0? total:1;
    }
    public static double harmonicTerm(int value, double sum, int mode) {
        if(value == 0) {
            return 0;
        }
        double numerator;
        double negativeOneTooThePowerOfSum = 1;
        if (mode == 3) {
            numerator = ((double) 1) /(value*(value));
            int total_index = (value - 1)/2;
            negativeOneTooThePowerOfSum = total_index%2 == 0? 1:-1;
        } else {
            numerator = ((double) 1) / value;
        }
        return (negativeOneTooThePowerOfSum*numerator)/sum;
    }
}
