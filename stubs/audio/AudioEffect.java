// Stand-in for the audio library's processor interface: one step of an audio chain.
package audio;

public interface AudioEffect {
    float[] process(float[] buffer, double timeSeconds);

    void stop();
}
