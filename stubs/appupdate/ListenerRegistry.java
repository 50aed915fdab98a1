// Stand-in for Play Core's install state listener registry: while listeners are registered it receives
// the store's install status broadcasts and hands each state to them.
package appupdate;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;

import java.util.ArrayList;
import java.util.HashSet;

import app.calvivel.UpdateSnackbar;
import com.google.android.play.core.install.zza;
import playcore.PlayLogger;

public final class ListenerRegistry extends BroadcastReceiver {
    public static final String ACTION = "com.google.android.play.core.install.ACTION_INSTALL_STATUS";
    public final PlayLogger logger = new PlayLogger("AppUpdateListenerRegistry");
    public final HashSet<UpdateSnackbar> listeners = new HashSet<>();
    public final Context context;
    public boolean receiving;

    public ListenerRegistry(Context context) {
        this.context = context;
    }

    public synchronized void refresh() {
        if (!listeners.isEmpty() && !receiving) {
            context.registerReceiver(this, new IntentFilter(ACTION), Context.RECEIVER_EXPORTED);
            receiving = true;
        } else if (listeners.isEmpty() && receiving) {
            context.unregisterReceiver(this);
            receiving = false;
        }
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        // Builds the state from the status extra alone; Play Core's InstallState also carries
        // bytes downloaded, total bytes, an error code and the package name.
        zza state = new zza(intent.getIntExtra("install.status", 0));
        logger.info("ListenerRegistryBroadcastReceiver.onReceive: %s", state.a);
        ArrayList<UpdateSnackbar> current;
        synchronized (this) {
            current = new ArrayList<>(listeners);
        }
        for (UpdateSnackbar listener : current) {
            listener.showUpdateSnackbar(state);
        }
    }
}
