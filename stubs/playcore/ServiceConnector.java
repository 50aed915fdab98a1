// Stand-in for Play Core's connection to a store service: there only where the store app is installed.
// Nothing crosses a process here, so requests run on a handler of the main looper.
package playcore;

import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Handler;
import android.os.Looper;

public final class ServiceConnector {
    public final Handler handler = new Handler(Looper.getMainLooper());

    public static ServiceConnector forStore(Context context) {
        try {
            context.getPackageManager().getPackageInfo("com.android.vending", 0);
            return new ServiceConnector();
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public Handler getHandler() {
        return handler;
    }
}
