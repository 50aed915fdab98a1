/*
 * Declares the binder-facing interface an ad loader exposes, extending IInterface so an
 * implementation can be handed across a binder. One call starts setup from a listener and request
 * spec, another loads an ad by name with two listeners, and the rest attach listeners, options, a
 * correlator or a completion callback.
 */
package ads.client;

import android.os.IInterface;

import adconfig.CompletionCallback;
import adconfig.CorrelatorSpec;

import com.google.android.gms.internal.ads.Da;
import com.google.android.gms.internal.ads.Ea;
import com.google.android.gms.internal.ads.Ga;
import com.google.android.gms.internal.ads.Gb;
import com.google.android.gms.internal.ads.Ia;
import com.google.android.gms.internal.ads.Ka;
import com.google.android.gms.internal.ads.Kb;
import com.google.android.gms.internal.ads.Ma;
import com.google.android.gms.internal.ads.ja;

public interface AdLoaderService extends IInterface {
    void initialize(Ka listener, AdRequestSpec adRequestSpec);

    void loadAd(String name, Ia listener, Ga extraListener);

    void setFullScreenListener(Gb listener);

    void setNativeAdOptions(Ma options);

    void setCorrelator(CorrelatorSpec correlatorSpec);

    /**
     * Despite the name, this receives video options rather than a callback object.
     */
    void setCallback(VideoOptions videoOptions);

    void setInterstitialListener(Ea listener);

    void setErrorListener(Da listener);

    void setAppEventListener(AppEventRequest appEventRequest);

    void setRewardListener(Kb listener);

    /**
     * The only method here that returns a value; every other call returns void.
     */
    AdInfo getInfo();

    void setAdListener(ja listener);

    void setOnCompleteCallback(CompletionCallback completionCallback);
}
