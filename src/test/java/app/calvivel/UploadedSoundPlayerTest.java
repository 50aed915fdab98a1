/*
 * Robolectric tests of UploadedSoundPlayer playing rec_in.wav from app storage through AudioTrack.
 * Before each test a listener copies every buffer written to any AudioTrack into played, one
 * stream per track in the order the tracks first write. The helpers turn that PCM back into floats
 * and measure pitch from zero crossings and loudness as RMS. The first test runs the player
 * directly; the second drives Calvivel with camera frames so that each note reached starts a
 * player, then checks that starting again stops them all.
 */
package app.calvivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.Intent;
import android.media.AudioTrack;

import java.io.ByteArrayOutputStream;
import java.io.FileOutputStream;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.Map;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAudioTrack;

import talnetor.optical_calvivel.Calvivel;

@RunWith(RobolectricTestRunner.class)
public class UploadedSoundPlayerTest {
    private final Context context = RuntimeEnvironment.getApplication();
    /**
     * Keyed by track, in the order of each track's first write; access is synchronized because the
     * data can arrive on the players' own threads.
     */
    private final Map<AudioTrack, ByteArrayOutputStream> played = new LinkedHashMap<>();

    @Before
    public void listen() {
        ShadowAudioTrack.addAudioDataListener((track, data, format) -> {
            synchronized (played) {
                played.computeIfAbsent(track, t -> new ByteArrayOutputStream()).write(data, 0, data.length);
            }
        });
    }

    /**
     * Writes n samples of a mono 16-bit 44100 Hz sine of amplitude 16000 as a PCM WAV with a
     * 44-byte header: RIFF size 36 plus the data bytes, byte rate 88200, block align 2. For n =
     * 44100 the file holds one second in 88244 bytes.
     */
    private void writeTone(double hz, int n) throws Exception {
        ByteBuffer b = ByteBuffer.allocate(44 + 2 * n).order(ByteOrder.LITTLE_ENDIAN);
        b.put("RIFF".getBytes()).putInt(36 + 2 * n).put("WAVEfmt ".getBytes()).putInt(16)
                .putShort((short) 1).putShort((short) 1).putInt(44100).putInt(88200)
                .putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(2 * n);
        for (int i = 0; i < n; i++) {
            b.putShort((short) (16000 * Math.sin(2 * Math.PI * hz * i / 44100)));
        }
        try (FileOutputStream out = context.openFileOutput("rec_in.wav", 0)) {
            out.write(b.array());
        }
    }

    /**
     * Reads the bytes as little-endian signed 16-bit samples scaled into [-1, 1); size / 2 drops
     * an odd trailing byte.
     */
    private static float[] samples(ByteArrayOutputStream out) {
        ByteBuffer b = ByteBuffer.wrap(out.toByteArray()).order(ByteOrder.LITTLE_ENDIAN);
        float[] s = new float[out.size() / 2];
        for (int i = 0; i < s.length; i++) {
            s[i] = b.getShort() / 32768f;
        }
        return s;
    }

    /**
     * Counts upward zero crossings in [from, to) and divides the cycles between the first and last
     * crossing by the samples they span. At 440 Hz a crossing comes about every 100.2 samples, so
     * 11 crossings 1002 samples apart give 10 * 44100 / 1002 ≈ 440. from must be at least 1, since
     * s[i - 1] is read, and the range needs two or more crossings.
     */
    private static double frequency(float[] s, int from, int to) {
        int first = -1, last = -1, count = 0;
        for (int i = from; i < to; i++) {
            if (s[i - 1] < 0 && s[i] >= 0) {
                if (first < 0) first = i;
                last = i;
                count++;
            }
        }
        return (count - 1) * 44100.0 / (last - first);
    }

    /**
     * Root mean square over [from, to); a full-scale sine gives about 0.707.
     */
    private static double rms(float[] s, int from, int to) {
        double sum = 0;
        for (int i = from; i < to; i++) sum += s[i] * s[i];
        return Math.sqrt(sum / (to - from));
    }

    /**
     * Rate 0.75 keeps about one second of sound, within 0.1 s, but plays near 440 / 0.75 ≈ 586.7
     * Hz, measured from 0.1 s to 0.4 s. The last 0.1 s must have under half the RMS of 0.1 to 0.2
     * s, which shows the fade.
     */
    @Test
    public void playsTheRecordingAtTheRatesPitchKeepingItsLengthAndFades() throws Exception {
        writeTone(440, 44100);
        // rate 0.75: tempo x0.75, then resampled to 1/0.75 the length: same length, pitch 440 / 0.75
        new UploadedSoundPlayer(context, 0.75f, 1.0, 1000, 0.8, 0.0, 1.4).thread.join(30000);
        // Only one track has written by now, so the first stream is the recording.
        float[] s = samples(played.values().iterator().next());
        assertEquals(44100, s.length, 4410);
        assertEquals(440 / 0.75, frequency(s, 4410, 17640), 6);
        assertTrue(rms(s, s.length - 4410, s.length) < 0.5 * rms(s, 4410, 8820));

        // Once the file is deleted, a new player must write nothing to any track within five
        // seconds.
        played.clear();
        context.deleteFile("rec_in.wav");
        new UploadedSoundPlayer(context, 2f, 1.0, 1000, 0.8, 0.0, 1.4).thread.join(5000);
        assertTrue(played.isEmpty());
    }

    @Test
    public void eachNoteReachedPlaysAPlayerAtItsRateAndStoppingStopsThem() throws Exception {
        writeTone(440, 22050);
        SoundPreset preset = new SoundPreset("recorded sound", 500.0, 1, 2, new ArrayList<>(Arrays.asList(0, 7)),
                0, "X:PITCH", "Y:VIBRATO", "Z:VIBRATO");
        Calvivel calvivel = Robolectric.buildActivity(Calvivel.class,
                new Intent(context, Calvivel.class).putExtra("MySettings", preset)).setup().get();
        calvivel.startCalvivel(calvivel.cameraView);
        Scalar color = Calvivel.hsvToRgb(new Scalar(196, 70, 95));
        // The third frame repeats the second frame's C, so only two players may start.
        for (int x : new int[] {160, 480, 480}) { // G (rate 2^(5/12)), then C (rate 2)
            Mat frame = new Mat(480, 640, CvType.CV_8UC4, new Scalar(0, 0, 0, 255));
            Imgproc.circle(frame, new Point(x, 240), 50, color, -1);
            calvivel.cameraView.deliverFrame(frame);
        }
        // Copied before the joins, because starting Calvivel again empties players.
        ArrayList<UploadedSoundPlayer> started = new ArrayList<>(calvivel.players);
        assertEquals(2, started.size());
        for (UploadedSoundPlayer player : started) {
            player.thread.join(30000);
        }
        // Each stream is measured from 0.05 s, and the values are sorted so the order the players
        // wrote in does not matter. Heard pitch is 440 / rate: rate 2 gives 220 Hz and rate
        // 2^(5/12) ≈ 1.335 gives about 329.6 Hz.
        double[] heard = new double[2];
        int k = 0;
        for (ByteArrayOutputStream out : played.values()) {
            heard[k++] = frequency(samples(out), 2205, 15000);
        }
        Arrays.sort(heard);
        assertEquals(220, heard[0], 5);
        assertEquals(440 / Math.pow(2, 5 / 12.0), heard[1], 5);

        // Starting while already running stops: the list empties and each started player's
        // pipeline reports stopped.
        calvivel.startCalvivel(calvivel.cameraView);
        assertTrue(calvivel.players.isEmpty());
        assertTrue(started.get(0).pipeline.stopped && started.get(1).pipeline.stopped);
    }
}
