// Stand-in for OpenCV's Android loader: loads the desktop OpenCV native library that org.openpnp:opencv ships.
package org.opencv.android;

import android.content.Context;

public class OpenCVLoader {
    public static boolean initDebug() {
        try {
            nu.pattern.OpenCV.loadLocally();
            return true;
        } catch (Throwable e) {
            return false;
        }
    }

    // There is no OpenCV Manager app to bind to: the callback hears that initialisation failed.
    public static boolean initAsync(String version, Context context, BaseLoaderCallback callback) {
        callback.onManagerConnected(255);
        return false;
    }
}
