// Stand-in for the Mobile Ads SDK's AdRequest.Builder: the kind of request to build.
package ads;

public final class RequestSpec {
    public final int kind;

    public RequestSpec(int kind) {
        this.kind = kind;
    }
}
