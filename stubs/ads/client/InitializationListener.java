// Stand-in for the Mobile Ads SDK's OnInitializationCompleteListener.
package ads.client;

public interface InitializationListener {
    void onInitializationComplete(String status);
}
