// Stand-in for the Mobile Ads SDK's request configuration; mode -1 = none set.
package adconfig;

public final class RequestSettings {
    public int mode;

    public RequestSettings(int mode) {
        this.mode = mode;
    }
}
