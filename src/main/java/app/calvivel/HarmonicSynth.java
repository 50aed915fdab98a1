/*
 * Holds the parameters of a tone built from harmonics and prepares a 44.1 kHz mono 16-bit output
 * sink sized to AudioTrack's minimum buffer. harmonicTable lists the harmonic numbers for each
 * preset. The two static helpers give the weight of each harmonic: normalization sums the raw
 * weights, and harmonicAmplitude divides by that sum so the absolute weights add up to one.
 */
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

    public final double gain;
    public final double vibrato;

    public final int preset;

    public final ArrayList oscillators = new ArrayList<>();
    public final int[][] harmonicTable = {
            {1},
            {1, 2, 3, 4, 5, 6, 7, 8},
            {1, 3, 5, 7, 9, 11, 13, 15},
            {1, 3, 5, 7, 9, 11, 13, 15}
    };

    public FilterEffect flanger;
    public final AudioSink output;
    public AudioSource engine;
    public Thread thread;


    public HarmonicSynth(double frequency, double gain, double vibrato, int preset) {
        WaveParams waveParams = new WaveParams(44100);
        int bufferSize = AudioTrack.getMinBufferSize(44100,
                AudioFormat.CHANNEL_OUT_MONO,
                AudioFormat.ENCODING_PCM_16BIT);

        output = new AudioSink(waveParams, bufferSize);
        this.frequency = frequency;
        this.gain = gain;
        this.vibrato = vibrato;
        this.preset = preset;
    }

    /**
     * Zeros are skipped, and an all-zero or empty array returns 1 so callers never divide by zero.
     * For example, the odd harmonics 1 to 15 in a mode other than 3 sum to 1 + 1/3 + … + 1/15.
     */
    public static double normalization(int[] values, int mode) {
        double total = 0;
        for(int value : values) {
            if(value != 0) {
                // Mode 3 weights the harmonics by inverse squares
                if (mode == 3) {
                    value *= value;
                }
                total += 1.0/value;
            }
        }
        return total != 0? total:1;
    }
    /**
     * In mode 3 the weight is 1/n² and its sign alternates over odd harmonics: n=1 gives +1, n=3
     * gives −1/9 and n=5 gives +1/25, each divided by the sum. Other modes use 1/n.
     */
    public static double harmonicAmplitude(int value, double sum, int mode) {
        if(value == 0) {
            return 0;
        }
        double numerator;
        double sign = 1;
        if (mode == 3) {
            numerator = 1.0 /(value*(value));
            int termIndex = (value - 1)/2;
            sign = termIndex%2 == 0? 1:-1;
        } else {
            numerator = 1.0 / value;
        }
        return (sign*numerator)/sum;
    }
}
