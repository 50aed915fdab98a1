/*
 * A serializable snapshot of a sound configuration whose fields cannot be reassigned. It holds the
 * source name, duration, pitch list, range start and end, waveform and the labels on the three
 * axes. The pitch list is stored by reference, so later changes to the caller's list show through.
 * The duration is boxed from the double argument.
 */
package app.calvivel;

import java.io.Serializable;
import java.util.ArrayList;

public final class SoundPreset implements Serializable {
    public final String sourceName;

    public final Double duration;

    public final ArrayList<Integer> pitches;

    public final int rangeStart;

    public final int rangeEnd;

    public final int waveform;

    public final CharSequence axisX;

    public final CharSequence axisY;

    public final CharSequence axisZ;


    public SoundPreset(String sourceName, double duration, int rangeStart, int rangeEnd, ArrayList<Integer> pitches,
                int waveform, CharSequence axisX, CharSequence axisY, CharSequence axisZ) {
        this.sourceName = sourceName;
        this.duration = duration;
        this.rangeStart = rangeStart;
        this.rangeEnd = rangeEnd;
        this.pitches=pitches;
        this.axisX=axisX;
        this.axisY=axisY;
        this.axisZ=axisZ;
        this.waveform = waveform;
    }
}
