/*
 * Tests recording from Settings' record button into rec_in.wav, with AudioRecord replaced by
 * Microphone so every sample is known in advance. The first click, made without permission, only
 * asks for it. After granting, record() sets how many samples the microphone will give, clicks to
 * start, checks the recording state, joins the thread and advances the looper 2.1 s, then reads
 * the file back. assertWav checks the 44-byte header and every sample against the microphone's
 * counter.
 */
package talnetor.optical_calvivel;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.media.AudioRecord;

import java.nio.ByteBuffer;
import java.nio.ByteOrder;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingTest.Microphone.class)
public class RecordingTest {
    // The microphone: sample k is k * 37, silent after `left` samples; its least buffer is a device's
    // (ShadowAudioRecord's, 0.25 s, is more than recSoundSelected's 7168 samples)
    @Implements(AudioRecord.class)
    public static class Microphone {
        /**
         * next keeps counting across recordings, so the second recording starts at sample 6 *
         * 7168. left is how many samples remain before reads return nothing.
         */
        static int next, left;

        @Implementation
        protected static int native_get_min_buff_size(int rate, int channels, int format) {
            return 3584;
        }

        @Implementation
        protected int native_read_in_byte_array(byte[] data, int offset, int size, boolean blocking) {
            size = Math.min(size, 2 * left);
            left -= size / 2;
            for (int i = 0; i < size; i += 2) {
                short sample = (short) (next++ * 37);
                data[offset + i] = (byte) sample;
                data[offset + i + 1] = (byte) (sample >> 8);
            }
            return size;
        }
    }

    @Test
    public void recordButtonWritesTheMicrophoneToAWavFileAndASecondShorterRecordingReplacesIt() throws Exception {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        settings.recTextButton.performClick();
        // Without RECORD_AUDIO the click starts no thread and requests permission instead.
        assertEquals(null, settings.audioThread);
        assertTrue(shadowOf(settings).getLastRequestedPermission() != null);

        shadowOf(settings.getApplication()).grantPermissions("android.permission.CAMERA", "android.permission.RECORD_AUDIO");
        assertWav(record(settings, 6 * 7168), 0, 6 * 7168);
        assertEquals("recorded sound", settings.sourceNameView.getText().toString());
        assertEquals(2000.0, settings.duration, 0);
        // Bit 16 (FLAG_NOT_TOUCHABLE) is set while recording and must be cleared once the
        // recording is done.
        assertEquals(0, settings.getWindow().getAttributes().flags & 16);
        // the second recording is shorter: nothing of the first may stay after its data
        assertWav(record(settings, 3 * 7168), 6 * 7168, 3 * 7168);
    }

    private static ByteBuffer record(Settings settings, int samples) throws Exception {
        Microphone.left = samples;
        settings.recTextButton.performClick();
        Thread recording = settings.audioThread;
        assertEquals("recording...", settings.sourceNameView.getText().toString());
        assertEquals(16, settings.getWindow().getAttributes().flags & 16);
        // The join waits for the reads to run out; the 2.1 s of looper time lets the main-thread
        // work that follows the recording finish.
        recording.join(5000);
        ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
        return ByteBuffer.wrap(Files.readAllBytes(settings.getFileStreamPath("rec_in.wav").toPath())).order(ByteOrder.LITTLE_ENDIAN);
    }

    /**
     * Builds the expected header in WAV layout: PCM, mono, 44100 Hz, 88200 bytes per second, block
     * align 2, 16 bits. The capacity check requires the file to be exactly the header plus the
     * data.
     */
    private static void assertWav(ByteBuffer wav, int first, int samples) {
        int dataLength = samples * 2;
        assertEquals(44 + dataLength, wav.capacity());
        ByteBuffer header = ByteBuffer.allocate(44).order(ByteOrder.LITTLE_ENDIAN).put("RIFF".getBytes())
                .putInt(36 + dataLength).put("WAVEfmt ".getBytes()).putInt(16).putShort((short) 1).putShort((short) 1)
                .putInt(44100).putInt(88200).putShort((short) 2).putShort((short) 16).put("data".getBytes()).putInt(dataLength);
        assertArrayEquals(header.array(), Arrays.copyOf(wav.array(), 44));
        for (int k = 0; k < samples; k++) {
            // Casting to short reproduces the microphone's wrap, so k = 886 expects -32754.
            assertEquals((short) ((first + k) * 37), wav.getShort(44 + 2 * k));
        }
    }
}
