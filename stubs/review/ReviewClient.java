// Stand-in for Play Core's review client: asks the store's review service, reached through `connector`
// where the store app is installed.
package review;

import android.content.Context;

import playcore.PlayLogger;
import playcore.ServiceConnector;

public final class ReviewClient {
    public static final PlayLogger logger = new PlayLogger("ReviewService");
    public final String packageName;
    public final ServiceConnector connector;

    public ReviewClient(Context context) {
        packageName = context.getPackageName();
        connector = ServiceConnector.forStore(context);
    }
}
