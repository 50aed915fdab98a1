package listeners;

import appupdate.AppUpdateClient;
import appupdate.ListenerRegistry;
import appupdate.UpdateInfo;
import tasks.SuccessListener;
import updates.UpdateCoordinator;

public final class UpdateInfoListener implements SuccessListener {
    public static final int UPDATE_REQUEST_CODE = 1;
    public final UpdateCoordinator updateManager;

    public UpdateInfoListener(UpdateCoordinator updateManager) {
        this.updateManager = updateManager;
    }

    @Override
    public void onSuccess(Object result) {
        UpdateInfo info = (UpdateInfo) result;
        // 2 = an update is available; only a flexible one is started, so the app stays usable while it downloads.
        if (info.availability == 2 && info.flexibleAllowed) {
            AppUpdateClient updateClient = updateManager.client;
            // Same lock order as Settings.onDestroy: the client before the registry.
            synchronized (updateClient) {
                ListenerRegistry registry = updateClient.listenerRegistry;
                synchronized (registry) {
                    registry.logger.info("registerListener");
                    registry.listeners.add(updateManager.listener);
                    registry.refresh();
                }
            }
            updateClient.startUpdateFlowForResult(updateManager.activity, UPDATE_REQUEST_CODE);
        }
    }
}
