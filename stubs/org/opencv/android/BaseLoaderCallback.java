// Stand-in for OpenCV's loader callback base: on a failed load it logs and closes the activity, as the real one does after its dialog.
package org.opencv.android;

import android.app.Activity;
import android.content.Context;
import android.util.Log;

public class BaseLoaderCallback {
    public final Context context;

    public BaseLoaderCallback(Context context) {
        this.context = context;
    }

    public void onManagerConnected(int status) {
        Log.e("OpenCVLoader", "OpenCV initialization failed, status " + status);
        if (context instanceof Activity) {
            ((Activity) context).finish();
        }
    }
}
