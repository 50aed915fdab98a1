// Stand-in for Play Core's review request: the request to the store's review service, and the same
// request handed to the service connection, which runs it on its handler.
package playcore;

import review.ReviewClient;
import reviewtasks.ReviewFlowRequest;
import tasks.TaskSource;

/**
 * No store service is reached: the request with a client completes resultSource with its flow
 * request at once. The wrapping request runs the inner one, and a RuntimeException fails
 * failureSource.
 */
public final class RemoteRunnable implements Runnable {
    public final TaskSource failureSource, resultSource;
    public final ReviewClient client;
    public final ReviewFlowRequest flowRequest;
    public final RemoteRunnable request;

    public RemoteRunnable(ReviewClient client, TaskSource failureSource, TaskSource resultSource, ReviewFlowRequest flowRequest) {
        this.client = client;
        this.failureSource = failureSource;
        this.resultSource = resultSource;
        this.flowRequest = flowRequest;
        this.request = null;
    }

    public RemoteRunnable(ServiceConnector connector, TaskSource failureSource, TaskSource resultSource, RemoteRunnable request) {
        this.client = null;
        this.failureSource = failureSource;
        this.resultSource = resultSource;
        this.flowRequest = null;
        this.request = request;
    }

    @Override
    public void run() {
        try {
            if (request != null) {
                request.run();
            } else {
                ReviewClient.logger.info("requestInAppReview (%s)", client.packageName);
                resultSource.setResult(flowRequest);
            }
        } catch (RuntimeException e) {
            failureSource.setException(e);
        }
    }
}
