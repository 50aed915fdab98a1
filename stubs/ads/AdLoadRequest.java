// Stand-in for the Mobile Ads SDK's AdRequest: the request a banner loads.
package ads;

public final class AdLoadRequest {
    public final RequestSpec spec;

    public AdLoadRequest(RequestSpec spec) {
        this.spec = spec;
    }
}
