/*
 * Wraps an IBinder in a proxy tied to the ad loader builder creator interface descriptor.
 */
package ads.client;

import android.os.IBinder;

public final class AdLoaderBuilderCreatorProxy extends binder.BinderProxyBase {
    public AdLoaderBuilderCreatorProxy(IBinder iBinder) {
        super(iBinder, "com.google.android.gms.ads.internal.client.IAdLoaderBuilderCreator", 2);
    }
}
