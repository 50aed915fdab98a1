/*
 * Robolectric tests of the synth behind Calvivel. The first test feeds frames, each with a filled
 * disc in the activity's tracked colour, into its camera view. It records the PCM written to the
 * shadow AudioTrack in a ring buffer and estimates pitch from upward zero crossings. The listener
 * thread writes last and count while the test polls them, so both sides synchronize on last. The
 * second test checks HarmonicSynth's per-waveform harmonic weights.
 */
package talnetor.optical_calvivel;

import static org.junit.Assert.assertEquals;

import android.content.Intent;

import app.calvivel.HarmonicSynth;
import app.calvivel.SoundPreset;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAudioTrack;

@RunWith(RobolectricTestRunner.class)
public class SynthTest {
    /**
     * A ring buffer of the newest samples. count is the total number ever seen, so count % 32768
     * is the next slot to overwrite.
     */
    private final short[] last = new short[32768];
    private volatile long count;
    private Calvivel calvivel;

    @Test
    public void trackedDiscPlaysTheNoteOfItsPlace() throws Exception {
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
            synchronized (last) {
                for (int i = 0; i + 1 < data.length; i += 2) {
                    // Little-endian 16-bit PCM: the low byte is masked, and the high byte keeps
                    // its sign through the shift. For example, 0x34 then 0x12 gives 0x1234 (4660).
                    // An odd trailing byte is dropped.
                    last[(int) (count++ % last.length)] = (short) ((data[i] & 0xff) | (data[i + 1] << 8));
                }
            }
        });
        // octave 2 of C and G, X picks the note, Y the gain, sine wave
        SoundPreset preset = new SoundPreset("Calvivel sound", 0, 2, 3, new ArrayList<>(Arrays.asList(0, 7)), 0,
                "X\nPITCH", "Y\nGAIN", "Z\n-");
        Intent intent = new Intent().putExtra("MySettings", preset);
        calvivel = Robolectric.buildActivity(Calvivel.class, intent).setup().get();
        calvivel.startCalvivel(null);

        // left half: the higher note
        assertEquals(392.0, frequencyWithDiscAt(160), 392.0 * 0.02);
        assertEquals(261.6, frequencyWithDiscAt(480), 261.6 * 0.02);

        // A disc at x = -100 with radius 40 spans x from -140 to -60, wholly off the frame.
        // Nothing is tracked, and a count unchanged after 200 ms shows that audio writes stopped.
        calvivel.cameraView.deliverFrame(frame(-100));
        long stoppedAt = count;
        Thread.sleep(200);
        assertEquals(stoppedAt, count);
    }

    private Mat frame(int x) {
        // 480 rows by 640 columns, four 8-bit channels, all black.
        Mat mat = new Mat(480, 640, CvType.CV_8UC4, Scalar.all(0));
        // A thickness of -1 fills the circle.
        Imgproc.circle(mat, new Point(x, 240), 40, calvivel.trackedRgb, -1);
        return mat;
    }

    // upward zero crossings in the last 32768 samples, 2 s after the move
    private double frequencyWithDiscAt(int x) throws InterruptedException {
        long start = count;
        calvivel.cameraView.deliverFrame(frame(x));
        for (int t = 0; t < 1000; t++, Thread.sleep(10)) {
            synchronized (last) {
                // Waits for two seconds of audio plus one whole buffer, so the oldest sample in
                // the window comes more than two seconds after the move.
                if (count - start > 2 * 44100 + last.length) {
                    int crossings = 0;
                    // Walks all 32767 adjacent pairs from the oldest sample to the newest and
                    // counts each step from below zero to zero or above.
                    for (long k = count - last.length + 1; k < count; k++) {
                        crossings += last[(int) ((k - 1) % last.length)] < 0 && last[(int) (k % last.length)] >= 0 ? 1 : 0;
                    }
                    // Crossings divided by the window length of 32768 / 44100 ≈ 0.743 s; for
                    // example, 291 crossings gives about 391.6 Hz.
                    return crossings * 44100.0 / last.length;
                }
            }
        }
        // After about 1000 polls of 10 ms with too little audio, it returns 0 so the assertion
        // fails.
        return 0;
    }

    @Test
    public void harmonicWeightsOfEachWaveform() {
        int[][] table = new HarmonicSynth(100, 0.1, 0, 0).harmonicTable;
        // each waveform's weights add up to 1
        for (int mode = 0; mode < 4; mode++) {
            // Row mode of the table holds that waveform's harmonics, for modes 0 to 3.
            double sum = HarmonicSynth.normalization(table[mode], mode), total = 0;
            for (int harmonic : table[mode]) {
                total += Math.abs(HarmonicSynth.harmonicAmplitude(harmonic, sum, mode));
            }
            assertEquals(1.0, total, 1e-9);
        }
        // triangle: alternating signs, inverse squares
        double triangle = HarmonicSynth.normalization(table[3], 3);
        assertEquals(-1 / 9.0 / triangle, HarmonicSynth.harmonicAmplitude(3, triangle, 3), 1e-9);
        assertEquals(1 / 25.0 / triangle, HarmonicSynth.harmonicAmplitude(5, triangle, 3), 1e-9);
        assertEquals(0, HarmonicSynth.harmonicAmplitude(0, 1, 0), 0);
        assertEquals(1, HarmonicSynth.normalization(new int[]{0}, 2), 0);
    }
}
