// Stand-in for two library wrappers under one name: kind 24 holds the activity and its ad view;
// kind 10 is an audio stream over a WAV file's FileInputStream, kind 13 one over an AudioRecord.
package support;

import android.media.AudioRecord;

import java.io.IOException;
import java.io.InputStream;

import formats.WaveParams;

public final class SettingsHost {
    public final int kind;
    public final Object activity;
    public final Object adView;
    public final Object source;
    public final WaveParams format;

    public SettingsHost(Object a, int kind, Object b) {
        this.kind = kind;
        activity = kind == 24 ? a : null;
        adView = kind == 24 ? b : null;
        source = kind == 24 ? null : a;
        format = kind == 24 ? null : (WaveParams) b;
        if (kind == 10) {
            // the samples follow the 44-byte WAV header
            read(new byte[44]);
        }
    }

    // Fills bytes with 16-bit PCM; returns the number of bytes read, less at the end, -1 when none are left.
    public int read(byte[] bytes) {
        int done = 0;
        while (done < bytes.length) {
            int got;
            if (kind == 13) {
                got = ((AudioRecord) source).read(bytes, done, bytes.length - done);
            } else {
                try {
                    got = ((InputStream) source).read(bytes, done, bytes.length - done);
                } catch (IOException e) {
                    got = -1;
                }
            }
            if (got <= 0) {
                break;
            }
            done += got;
        }
        return done == 0 && bytes.length > 0 ? -1 : done;
    }

    public void close() {
        if (kind == 13) {
            ((AudioRecord) source).stop();
            ((AudioRecord) source).release();
        } else {
            try {
                ((InputStream) source).close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }
}
