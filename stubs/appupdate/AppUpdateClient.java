// Stand-in for Play Core's AppUpdateManager: the update service, the install state listeners, and the
// update flow, which is handed to the store app.
package appupdate;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

public final class AppUpdateClient {
    public static final String ACTION_COMPLETE_UPDATE = "com.google.android.play.core.install.ACTION_COMPLETE_UPDATE";
    public final Context context;
    public final UpdateService service;
    public final ListenerRegistry listenerRegistry;

    public AppUpdateClient(Context context) {
        this.context = context.getApplicationContext();
        service = new UpdateService(this.context);
        listenerRegistry = new ListenerRegistry(this.context);
    }

    // Opens the store's page of the app, where the store downloads the update.
    public void startUpdateFlowForResult(Activity activity, int requestCode) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + context.getPackageName()));
        activity.startActivityForResult(intent.setPackage("com.android.vending"), requestCode);
    }

    // Asks the store to install the downloaded update, which restarts the app.
    public void completeUpdate() {
        context.sendBroadcast(new Intent(ACTION_COMPLETE_UPDATE).setPackage("com.android.vending")
                .putExtra("package.name", context.getPackageName()));
    }
}
