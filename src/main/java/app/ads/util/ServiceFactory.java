/*
 * AM implementation whose c() builds a new object from the Context supplied by contextSource: a
 * PreferenceListenerRegistry when mode is 0 and a shared.SettingsStore for any other mode. Each
 * call creates a fresh instance rather than reusing one.
 */
package app.ads.util;

import android.content.Context;

import com.google.android.gms.internal.ads.AM;
import com.google.android.gms.internal.ads.th;

public final class ServiceFactory implements AM {
    public final int mode;
    public final th contextSource;

    public ServiceFactory(th source, int mode) {
        this.mode = mode;
        this.contextSource = source;
    }

    @Override
    public final Object c() {
        switch (mode) {
            case 0: {
                Context context = this.contextSource.a();
                return new PreferenceListenerRegistry(context);
            }
            default: {
                Context context = this.contextSource.a();
                return new shared.SettingsStore(context);
            }
        }
    }
}
