// Stand-in for the audio library's WAV writer: writes the 16-bit PCM it receives, then the header.
package audiowriter;

import java.io.IOException;
import java.io.RandomAccessFile;

import audio.AudioEffect;
import audio.AudioPipeline;

public final class WavWriter implements AudioEffect {
    public RandomAccessFile output;
    public int audioLength;

    @Override
    public float[] process(float[] buffer, double timeSeconds) {
        byte[] bytes = AudioPipeline.pcm16(buffer);
        try {
            output.write(bytes);
            audioLength += bytes.length;
        } catch (IOException e) {
            e.printStackTrace();
        }
        return buffer;
    }

    // writes the 44-byte header (mono, 16-bit, 44100 Hz) at the start, ends the file after the data and closes it
    @Override
    public void stop() {
        try {
            output.seek(0);
            output.writeBytes("RIFF");
            output.writeInt(Integer.reverseBytes(36 + audioLength));
            output.writeBytes("WAVEfmt ");
            output.writeInt(Integer.reverseBytes(16));
            output.writeShort(Short.reverseBytes((short) 1));
            output.writeShort(Short.reverseBytes((short) 1));
            output.writeInt(Integer.reverseBytes(44100));
            output.writeInt(Integer.reverseBytes(44100 * 2));
            output.writeShort(Short.reverseBytes((short) 2));
            output.writeShort(Short.reverseBytes((short) 16));
            output.writeBytes("data");
            output.writeInt(Integer.reverseBytes(audioLength));
            output.setLength(44 + audioLength);
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
