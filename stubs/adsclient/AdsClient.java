// Stand-in for the Mobile Ads SDK's remote client (IMobileAdsSettingManager): initialises at once, locally.
package adsclient;

import android.content.Context;
import android.os.RemoteException;

import java.util.ArrayList;

import com.google.android.gms.internal.ads.po;
import com.google.android.gms.internal.ads.sc;

public final class AdsClient {
    public final Context context;
    public final ArrayList<po> initListeners = new ArrayList<>();
    public sc adapterFactory;
    public RequestConfigurationParcel requestConfiguration;

    public AdsClient(Context context) {
        this.context = context;
    }

    public void addInitializationListener(po listener) throws RemoteException {
        initListeners.add(listener);
    }

    public void setAdapterFactory(sc factory) throws RemoteException {
        adapterFactory = factory;
    }

    public void setRequestConfiguration(RequestConfigurationParcel parcel) throws RemoteException {
        requestConfiguration = parcel;
    }

    /**
     * Calls every listener added so far, at once, on the calling thread; the SDK's settings
     * manager is a binder interface served by its ads module.
     */
    public void initialize() {
        for (po listener : new ArrayList<>(initListeners)) {
            listener.onInitialized();
        }
    }
}
