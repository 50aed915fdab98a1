package updates;

import android.app.Activity;

import app.calvivel.UpdateSnackbar;
import appupdate.AppUpdateClient;

public final class UpdateCoordinator {
    public final Activity activity;
    public final AppUpdateClient client;
    // Told each install state while registered; shows the RESTART snackbar once the update is downloaded.
    public final UpdateSnackbar listener;

    public UpdateCoordinator(Activity activity) {
        this.activity = activity;
        this.client = new AppUpdateClient(activity);
        this.listener = new UpdateSnackbar(this);
    }
}
