/*
 * Robolectric tests of what launching Settings does for ads: the SDK starts once, a launch that
 * logs onError(-2) still goes on to load the banner, and the age signal decides the banner's
 * child-directed tag or shows a blocking dialog. Every test launches through launch(), which
 * drains the main looper so callbacks posted during startup have run before anything is asserted.
 * AgeSignalsClient.status and failure are static and AdsSettings.instance is a shared singleton,
 * so each test sees whatever an earlier test left unless it is reset.
 */
package app.calvivel;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLog;

import ads.client.AdsSettings;
import consent.AgeSignalsClient;
import talnetor.optical_calvivel.Settings;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * Without this, a status or failure set in one test would change what the next test's launch
     * sees.
     */
    @After
    public void resetAgeSignals() {
        AgeSignalsClient.status = null;
        AgeSignalsClient.failure = null;
    }

    /**
     * Builds Settings through create, start and resume, then runs every task queued on the main
     * looper, so the activity's startup callbacks have fired before the caller asserts.
     */
    private static Settings launch() {
        Settings settings = Robolectric.buildActivity(Settings.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return settings;
    }

    /**
     * Counts lines under the tag whose message contains the text; ShadowLog keeps lines across
     * launches until it is cleared.
     */
    private static long logs(String tag, String text) {
        return ShadowLog.getLogsForTag(tag).stream().filter(item -> item.msg.contains(text)).count();
    }

    /**
     * Two launches in one process must give exactly one init line and one READY callback, and the
     * listener list must be empty once the listeners have been told.
     */
    @Test
    public void sdkStartsOncePerProcessAndTellsInitListener() {
        AdsSettings ads = AdsSettings.instance;
        ads.initialized = false; // as in a fresh process: an earlier test may have started it
        ads.client = null;
        // Clearing drops lines from earlier tests, so the counts of 1 cover only the two launches
        // below.
        ShadowLog.clear();
        launch();
        launch();
        assertEquals(1, logs("Ads", "Initializing on calling thread"));
        assertEquals(1, logs("Settings", "Ads initialized: READY"));
        assertTrue(ads.initialized);
        assertTrue(ads.listeners.isEmpty());
    }

    @Test
    public void failedReviewGoesOnToAgeSignalAndBanner() {
        ShadowLog.clear();
        Settings settings = launch();
        // One onError(-2) line, and the launch still reaches a banner request of kind 2 with tag
        // 0.
        assertEquals(1, logs("PlayCore", "onError(-2)"));
        // unknown age signal: not child-directed
        assertEquals(2, settings.adView.request.spec.kind);
        assertEquals(0, settings.adView.settings.tag);
    }

    /**
     * Statuses 1 and 2 each give tag 1; the failure is set while status is still 2 and must also
     * give tag 1.
     */
    @Test
    public void supervisedOrFailedAgeSignalLoadsChildDirectedBanner() {
        AgeSignalsClient.status = 1;
        assertEquals(1, launch().adView.settings.tag);
        AgeSignalsClient.status = 2;
        assertEquals(1, launch().adView.settings.tag);
        AgeSignalsClient.failure = new IllegalStateException("age signals unavailable");
        assertEquals(1, launch().adView.settings.tag);
    }

    /**
     * Status 3 shows the restricted dialog and makes no ad request; the activity finishes only
     * after the positive button is clicked.
     */
    @Test
    public void restrictedAccountSeesDialogAndAppCloses() {
        AgeSignalsClient.status = 3;
        Settings settings = launch();
        AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Access restricted", shadowOf(dialog).getTitle().toString());
        assertFalse(settings.isFinishing()); // the app closes only once the user confirms
        assertNull(settings.adView.request);
        dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling runs whatever the click queued on the main looper, and only after that may
        // isFinishing turn true.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(settings.isFinishing());
    }
}
