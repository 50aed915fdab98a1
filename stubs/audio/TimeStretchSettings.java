// Stand-in for the audio library's time-stretch parameters: the tempo factor.
package audio;

public final class TimeStretchSettings {
    public final double factor;

    public TimeStretchSettings(double factor) {
        this.factor = factor;
    }
}
