// Stand-in for OpenCV's camera view: no camera device here, the host side hands it frames as the camera would.
package org.opencv.android;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.View;

import org.opencv.core.Mat;

import java.nio.ByteBuffer;

/**
 * Instead of opening a camera, this class hands the listener the frames the host passes to
 * deliverFrame. enableView reports a fixed 640x480 size at once. The listener is called without
 * the null check the OpenCV class makes, so it must be set before enableView.
 */
public class CameraBridgeViewBase extends View {
    public static final int FRAME_WIDTH = 640;
    public static final int FRAME_HEIGHT = 480;
    public CvCameraViewListener2 listener;
    public boolean enabled;
    public int cameraIndex;
    public Bitmap frame;

    public CameraBridgeViewBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public interface CvCameraViewListener2 {
        void onCameraViewStarted(int width, int height);

        void onCameraViewStopped();

        Mat onCameraFrame(CvCameraViewFrame frame);
    }

    public interface CvCameraViewFrame {
        Mat rgba();
    }

    public void setCvCameraViewListener(CvCameraViewListener2 listener) {
        this.listener = listener;
    }

    public void setCameraIndex(int cameraIndex) {
        this.cameraIndex = cameraIndex;
    }

    public void enableView() {
        if (!enabled) {
            enabled = true;
            listener.onCameraViewStarted(FRAME_WIDTH, FRAME_HEIGHT);
        }
    }

    public void disableView() {
        if (enabled) {
            enabled = false;
            listener.onCameraViewStopped();
        }
    }

    // The host's camera: hands one RGBA frame to the listener, shows the frame it gives back and returns it.
    public Mat deliverFrame(Mat rgba) {
        if (!enabled) {
            return null;
        }
        Mat shown = listener.onCameraFrame(() -> rgba);
        if (shown != null) {
            byte[] pixels = new byte[(int) shown.total() * 4];
            shown.get(0, 0, pixels);
            frame = Bitmap.createBitmap(shown.cols(), shown.rows(), Bitmap.Config.ARGB_8888);
            frame.copyPixelsFromBuffer(ByteBuffer.wrap(pixels));
            postInvalidate();
        }
        return shown;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (frame != null) {
            canvas.drawBitmap(frame, null, new Rect(0, 0, getWidth(), getHeight()), null);
        }
    }
}
