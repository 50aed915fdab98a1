/*
 * Robolectric tests of Calvivel fed synthetic 640x480 frames: a light grey background with an
 * optional filled green disc. setUp loads OpenCV's native library, works out GREEN's full-range
 * HSV, and starts Calvivel with notes C, E and G over two octaves; tearDown destroys the activity
 * unless a test already has. deliver passes a frame to the camera view and drains the looper, so
 * UI state can be asserted right after. The tests cover colour registration with its countdown,
 * tracking into pitch bands with a ten-point trail, pitches beyond the note table, and the screen
 * and stop controls.
 */
package talnetor.optical_calvivel;

import static org.junit.Assert.*;

import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.opencv.core.CvType;
import org.opencv.core.Mat;
import org.opencv.core.Point;
import org.opencv.core.Scalar;
import org.opencv.imgproc.Imgproc;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;

import app.calvivel.SoundPreset;
import oscillator.ToneGenerator;

@RunWith(RobolectricTestRunner.class)
public class CalvivelTest {
    /**
     * Four components for the RGBA frames; setUp converts only the first three as one RGB pixel.
     */
    static final Scalar GREEN = new Scalar(40, 180, 60, 255);
    ActivityController<Calvivel> controller;
    Calvivel calvivel;
    /**
     * With COLOR_RGB2HSV_FULL, hue spans 0 to 255 instead of 0 to 179, and registration must store
     * these exact values.
     */
    double[] greenHsv;

    @Before
    public void setUp() {
        // Loads the OpenCV natives into the test JVM so Mat and Imgproc can run off a device.
        nu.pattern.OpenCV.loadLocally();
        Mat hsv = new Mat();
        Imgproc.cvtColor(new Mat(1, 1, CvType.CV_8UC3, GREEN), hsv, Imgproc.COLOR_RGB2HSV_FULL);
        greenHsv = hsv.get(0, 0);
        // notes C, E, G over two octaves; X drives the pitch
        SoundPreset preset = new SoundPreset("Calvivel sound", 0.0, 1, 3, new ArrayList<>(Arrays.asList(0, 4, 7)),
                0, "X\nPITCH", "Y\nGAIN", "Z\nVIBRATO");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), Calvivel.class).putExtra("MySettings", preset);
        controller = Robolectric.buildActivity(Calvivel.class, intent).setup();
        calvivel = controller.get();
    }

    @After
    public void tearDown() {
        if (!calvivel.isDestroyed()) {
            controller.pause().stop().destroy();
        }
    }

    /**
     * A radius of 0 or less leaves the frame without a disc, which tests use to make the blob
     * vanish.
     */
    Mat frame(int x, int y, int radius) {
        Mat frame = new Mat(480, 640, CvType.CV_8UC4, new Scalar(230, 230, 230, 255));
        if (radius > 0) {
            Imgproc.circle(frame, new Point(x, y), radius, GREEN, -1);
        }
        return frame;
    }

    void click(int id) {
        calvivel.findViewById(id).performClick();
    }

    /**
     * Returns the Mat the view would show; idle(0) runs the tasks already due without moving the
     * clock.
     */
    Mat deliver(Mat frame) {
        Mat shown = calvivel.cameraView.deliverFrame(frame);
        idle(0);
        return shown;
    }

    String text(TextView view) {
        return view.getText().toString();
    }

    /**
     * Moves the main looper's clock ahead by ms and runs everything due by then, which is what
     * drives the countdown's delayed ticks.
     */
    void idle(long ms) {
        ShadowLooper.idleMainLooper(ms, TimeUnit.MILLISECONDS);
    }

    /**
     * A tap on the overlay cancels registration. With a disc of radius 150 filling the centre, the
     * prompt counts down, showing 3 at once and 1 after 2 s. By 5.1 s the text is empty, the
     * overlay is closed and the disc's H, S and V are stored.
     */
    @Test
    public void registrationPicksTheDiscColourAfterCountdown() {
        assertEquals(" X: PITCH ", text(calvivel.xLabel));
        click(R.id.color_view);
        assertEquals(View.VISIBLE, calvivel.scanOverlay.getVisibility());
        click(R.id.color_scanner); // tapping the overlay ends registration
        assertEquals(View.INVISIBLE, calvivel.scanOverlay.getVisibility());

        click(R.id.color_view);
        deliver(frame(320, 240, 150));
        click(R.id.scan_prompt);
        idle(0);
        assertEquals("3", text(calvivel.messageText));
        idle(2000);
        assertEquals("1", text(calvivel.messageText));
        idle(3100);
        assertEquals("", text(calvivel.messageText));
        assertEquals(View.INVISIBLE, calvivel.scanOverlay.getVisibility());
        SharedPreferences prefs = calvivel.getSharedPreferences("calvivelPreferences", 0);
        for (int k = 0; k < 3; k++) {
            // substring(k, k + 1) gives the keys h, s and v in turn.
            assertEquals((int) greenHsv[k], prefs.getInt("hsv".substring(k, k + 1), -1));
        }
        int shown = ((ColorDrawable) calvivel.colorView.getBackground()).getColor();
        // The swatch's green channel must be within 4 of GREEN's 180 after the HSV round trip.
        assertEquals(180, (shown >> 8) & 0xff, 4);

        // camera stopped: no frame, every tick is skipped and the colour stays
        calvivel.cameraView.disableView();
        click(R.id.color_view);
        click(R.id.scan_prompt);
        // Even 5.1 s of ticks with the view disabled leaves the stored hue unchanged.
        idle(5100);
        assertEquals((int) greenHsv[0], prefs.getInt("h", -1));
    }

    @Test
    public void trackingIgnoresSpecksUnderATenthOfTheBlobAndKeepsTenPoints() {
        SharedPreferences.Editor edit = calvivel.getSharedPreferences("calvivelPreferences", 0).edit();
        edit.putInt("h", (int) greenHsv[0]).putInt("s", (int) greenHsv[1]).putInt("v", (int) greenHsv[2]).commit();
        // The stored colour is written before the restart. Three notes over two octaves give six
        // frequencies.
        controller.pause().stop().restart().start().resume();
        assertEquals(6, calvivel.frequencies.size());
        click(R.id.start_hint);

        Mat left = frame(120, 240, 50);
        Imgproc.circle(left, new Point(500, 400), 10, GREEN, -1); // a speck under 10% of the blob's area is ignored
        // deliver returns the very Mat it was given, so anything drawn lands on the input frame.
        assertSame(left, deliver(left));
        // With six bands of 640 / 6 ≈ 106.7 pixels, x 120 falls in band 1 from the left, so
        // pitchIndex is 5 - 1 = 4, shown as E. x 320 falls in band 3, giving 2, shown as G.
        assertEquals(4, calvivel.pitchIndex); // band 1 of 6 counted from the right
        assertEquals("E", calvivel.interScreen.text);
        assertEquals(calvivel.frequencies.get(4), calvivel.currentFrequency, 1e-9);
        deliver(frame(320, 240, 50));
        assertEquals(2, calvivel.pitchIndex);
        assertEquals("G", calvivel.interScreen.text);
        assertEquals(5.0, ((ToneGenerator) calvivel.synth.oscillators.get(0)).vibratoRate, 0); // Z moves the depth only

        // Twelve frames move the disc 30 right and 10 down each time. Only the last ten centres
        // are kept, oldest first, so the trail runs from y 170 (k = 2) to y 260 (k = 11).
        for (int k = 0; k < 12; k++) {
            deliver(frame(100 + 30 * k, 150 + 10 * k, 50));
        }
        ArrayList<Point> trail = calvivel.interScreen.markers;
        assertEquals(10, trail.size());
        assertEquals(170, trail.get(0).y, 5);
        assertEquals(260, trail.get(9).y, 5);

        deliver(frame(0, 0, 0)); // no blob: the synth stops
        assertTrue(calvivel.needsStart);
        assertNull(calvivel.synth.thread);
    }

    @Test
    public void pitchesPastTheNoteTableStartNoSound() {
        // no notes ticked: the pitch glides over 160 steps, and the recorded sound has rates for notes only
        for (String sound : new String[] {"recorded sound", "Calvivel sound"}) {
            boolean recorded = sound.equals("recorded sound");
            SoundPreset preset = new SoundPreset(sound, 500.0, 1, 2, new ArrayList<>(), 0, "X\nPITCH", "Y\nGAIN",
                    recorded ? "Z\n-" : "Z\nPITCH");
            calvivel = Robolectric.buildActivity(Calvivel.class,
                    new Intent(RuntimeEnvironment.getApplication(), Calvivel.class).putExtra("MySettings", preset)).setup().get();
            click(R.id.start_hint);
            Mat frame;
            if (recorded) { // X: step 5
                frame = new Mat(480, 640, CvType.CV_8UC4, Scalar.all(0));
                // trackedRgb is the colour the activity is tracking now, so the disc is found
                // without registering.
                Imgproc.circle(frame, new Point(620, 240), 20, calvivel.trackedRgb, -1);
            } else { // Z: a 16:9 frame filled with the colour reaches past the top step
                // 1280x720 is 16:9, and the colour fills every pixel.
                frame = new Mat(720, 1280, CvType.CV_8UC4, calvivel.trackedRgb);
            }
            deliver(frame);
            assertTrue(calvivel.players.isEmpty());
            assertNull(calvivel.synth);
        }
    }

    /**
     * The screen button switches between its two labels and puts a dark background (0xff282828) on
     * the overlay. A tap on the camera view stops, resets the label to apply and hides the button.
     * backToSettings finishes the activity, and destroying it leaves tracking off and the camera
     * disabled.
     */
    @Test
    public void applyScreenTogglesStoppingResetsAndBack() {
        click(R.id.start_hint);
        TextView button = calvivel.screenButton;
        click(R.id.screen_button);
        assertEquals("remove\nscreen", text(button));
        assertEquals(0xff282828, ((ColorDrawable) calvivel.interScreen.getBackground()).getColor());
        click(R.id.screen_button);
        assertEquals("apply\nscreen", text(button));
        click(R.id.screen_button);
        calvivel.cameraView.performClick(); // tapping the camera view stops
        assertFalse(calvivel.isRunning);
        assertEquals("apply\nscreen", text(button));
        assertEquals(View.INVISIBLE, button.getVisibility());

        click(R.id.start_hint);
        calvivel.backToSettings(null);
        assertTrue(calvivel.isFinishing());
        controller.pause().stop().destroy();
        assertFalse(calvivel.isRunning);
        assertFalse(calvivel.cameraView.enabled);
    }
}
