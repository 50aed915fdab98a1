// Stand-in for the Mobile Ads SDK's base ad view type: something that loads an ad request.
package ads;

public interface AdContainer {
    void load(AdLoadRequest request);
}
