// Stand-in for Play Core's update info request: kind 1 asks the update service for the app's update info,
// kind 2 is that request handed to the service connection, which runs it on its handler.
package appupdate;

import playcore.ServiceConnector;
import tasks.TaskSource;

public final class UpdateRequest implements Runnable {
    public final int kind;
    public final TaskSource failureSource, resultSource;
    public final String packageName;
    public final UpdateRequest request;

    public UpdateRequest(UpdateService service, TaskSource failureSource, String packageName, TaskSource resultSource) {
        this.kind = 1;
        this.failureSource = failureSource;
        this.resultSource = resultSource;
        this.packageName = packageName;
        this.request = null;
    }

    public UpdateRequest(ServiceConnector connection, TaskSource failureSource, TaskSource resultSource, UpdateRequest request, int kind) {
        this.kind = kind;
        this.failureSource = failureSource;
        this.resultSource = resultSource;
        this.packageName = request.packageName;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            if (kind == 2) {
                request.run();
            } else {
                resultSource.setResult(UpdateService.answer);
            }
        } catch (RuntimeException e) {
            failureSource.setException(e);
        }
    }
}
