/*
 * OpenCV loader callback: on status 0, which is LoaderCallbackInterface.SUCCESS, it enables the
 * Calvivel's camera view and selects camera index 1; every other status goes to
 * BaseLoaderCallback's default handling.
 */
package app.calvivel;

import talnetor.optical_calvivel.Calvivel;

import org.opencv.android.BaseLoaderCallback;

public final class OpenCvLoadCallback extends BaseLoaderCallback {

    public final Calvivel calvivel;

    public OpenCvLoadCallback(Calvivel calvivel, Calvivel context) {
        super(context);
        this.calvivel = calvivel;
    }

    @Override
    public final void onManagerConnected(int status) {
        if (status == 0) {
            Calvivel op = this.calvivel;
            op.cameraView.enableView();
            op.cameraView.setCameraIndex(1);
        } else {
            super.onManagerConnected(status);
        }
    }
}
