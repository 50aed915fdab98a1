// Stand-in for Play Core's app update service: the store's side, reached through `connection` where the
// store app is installed. It answers "no update available" unless a test sets another answer.
package appupdate;

import android.content.Context;

import playcore.PlayLogger;
import playcore.ServiceConnector;

public final class UpdateService {
    public static final PlayLogger logger = new PlayLogger("AppUpdateService");
    public static UpdateInfo answer = new UpdateInfo(1, false);
    public final ServiceConnector connection;

    public UpdateService(Context context) {
        connection = ServiceConnector.forStore(context);
    }
}
