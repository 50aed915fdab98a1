/*
 * Runs one pass through all three screens in the order a user meets them, each step relying on the
 * one before. Answering the permission request makes Settings start a first-run activity, and that
 * intent is taken off the shadow's queue so the next getNextStartedActivity returns the start
 * button's intent. Calvivel is built from that intent, fed one synthetic frame and torn down
 * before the instructions button is clicked on the same Settings. screenshot lays each decor view
 * out at a fixed portrait or landscape size and draws it with native graphics.
 */
package talnetor.optical_calvivel;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.android.CameraBridgeViewBase;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.GraphicsMode;

import java.io.File;
import java.io.FileOutputStream;

// The app's start: launches the manifest's launcher activity as Android does, grants the permissions as a
// user would, opens each screen the way a user reaches it and writes a PNG of each under target/.
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AppStartTest {

    @Test
    public void startsAndShowsEachScreen() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // The launcher comes from the manifest, not from a named class, so the test follows
        // whatever activity the manifest marks for launch.
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        assertNotNull(launch);
        Class<? extends Activity> launcher = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
        Activity settings = Robolectric.buildActivity(launcher, launch).setup().get();
        // Granting alone does not notify the activity, so the result callback is called by hand
        // with both permissions granted (0 is PERMISSION_GRANTED).
        shadowOf(app).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO);
        settings.onRequestPermissionsResult(123, new String[]{Manifest.permission.CAMERA, Manifest.permission.RECORD_AUDIO}, new int[]{0, 0});
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(settings).getNextStartedActivity(); // the first-run instructions
        screenshot(settings, "settings", 1080, 1920);

        settings.findViewById(R.id.zeroCheckBox).performClick();
        settings.findViewById(R.id.startButton).performClick();
        Intent toCalvivel = shadowOf(settings).getNextStartedActivity();
        ActivityController<Calvivel> controller = Robolectric.buildActivity(Calvivel.class, toCalvivel).setup();
        Calvivel calvivel = controller.get();
        // A frame the size the camera view uses, with a light background and a filled disc of
        // radius 50 at (420, 200); deliverFrame must return a frame to show.
        Mat frame = new Mat(CameraBridgeViewBase.FRAME_HEIGHT, CameraBridgeViewBase.FRAME_WIDTH, CvType.CV_8UC4, new Scalar(235, 235, 225, 255));
        Imgproc.circle(frame, new Point(420, 200), 50, Calvivel.hsvToRgb(new Scalar(196, 70, 95)), -1);
        assertNotNull(calvivel.cameraView.deliverFrame(frame));
        screenshot(calvivel, "calvivel", 1920, 1080);
        // Calvivel is torn down before the instructions button is clicked on Settings.
        controller.pause().stop().destroy();

        settings.findViewById(R.id.instructionsButton).performClick();
        Intent toInstructions = shadowOf(settings).getNextStartedActivity();
        screenshot(Robolectric.buildActivity(Instructions.class, toInstructions).setup().get(), "instructions", 1080, 1920);
    }

    /**
     * Idles first so posted UI updates are drawn, then measures with EXACTLY specs so the root
     * takes width by height whatever its window's size, and the PNG compression must report
     * success.
     */
    private static void screenshot(Activity activity, String name, int width, int height) throws Exception {
        shadowOf(Looper.getMainLooper()).idle();
        View root = activity.getWindow().getDecorView();
        root.measure(View.MeasureSpec.makeMeasureSpec(width, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(height, View.MeasureSpec.EXACTLY));
        root.layout(0, 0, width, height);
        Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory; mkdirs creates target when it is missing.
        File file = new File("target", name + ".png");
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            assertTrue(bitmap.compress(Bitmap.CompressFormat.PNG, 100, out));
        }
        System.out.println("screen: " + file.getAbsolutePath());
    }
}
