/*
 * Robolectric tests of how Settings uses the stubbed in-app update and review clients.
 * installStore fakes the store app's package with a version code and an optional signature.
 * installState broadcasts an install status the way the store would. logs counts PlayCore log
 * lines that contain a given text. The stubbed update request returns the static
 * UpdateService.answer as the store's reply, so tests set it before launching, and the @After
 * method resets it.
 */
package talnetor.optical_calvivel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.Signature;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;

import app.calvivel.UpdateSnackbar;
import com.google.android.material.snackbar.SnackbarContentLayout;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowLog;

import appupdate.AppUpdateClient;
import appupdate.ListenerRegistry;
import appupdate.UpdateInfo;
import appupdate.UpdateService;

import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class UpdateAndReviewTest {
    private final Application app = RuntimeEnvironment.getApplication();

    @After
    public void noUpdate() {
        // Availability 1 means no update. Resetting it keeps one test's answer from leaking into
        // the next.
        UpdateService.answer = new UpdateInfo(1, false);
    }

    private void installStore(int versionCode, boolean signed) {
        PackageInfo store = new PackageInfo();
        store.packageName = "com.android.vending";
        store.versionCode = versionCode;
        store.applicationInfo = new ApplicationInfo();
        // An unsigned store is built with null signatures, which the review test uses to show that
        // an unverified store is refused.
        store.signatures = signed ? new Signature[]{new Signature("0a1b")} : null;
        // Registers or replaces the package in the shadow PackageManager, so later lookups of
        // com.android.vending find it.
        shadowOf(app.getPackageManager()).installPackage(store);
    }

    private static ActivityController<Settings> launch() {
        ActivityController<Settings> controller = Robolectric.buildActivity(Settings.class).setup();
        // Lets handler posts and listener callbacks from the update and review connections run.
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static Set<UpdateSnackbar> listeners(Settings settings) {
        // The set that ListenerRegistry.refresh checks when deciding to register or unregister its
        // broadcast receiver.
        return settings.updateManager.client.listenerRegistry.listeners;
    }

    private static long logs(String text) {
        return ShadowLog.getLogsForTag("PlayCore").stream().filter(item -> item.msg.contains(text)).count();
    }

    private static boolean updateStarted(Settings settings) {
        ShadowActivity.IntentForResult started;
        // Drains every started-for-result intent and returns true at the first one sent to the
        // store package, which is how the stub starts the update flow. The drained intents are
        // gone for later calls.
        while ((started = shadowOf(settings).getNextStartedActivityForResult()) != null) {
            if ("com.android.vending".equals(started.intent.getPackage())) return true;
        }
        return false;
    }

    private void installState(int status) {
        // Carries the install.status extra that ListenerRegistry.onReceive reads. Draining the
        // looper delivers the broadcast.
        app.sendBroadcast(new Intent(ListenerRegistry.ACTION).putExtra("install.status", status));
        shadowOf(Looper.getMainLooper()).idle();
    }

    private static SnackbarContentLayout snackbar(Settings settings) {
        ViewGroup content = settings.findViewById(android.R.id.content);
        // A shown Snackbar is the last child of the content view, with its content layout as first
        // child. Any other view there gives null.
        View last = ((ViewGroup) content.getChildAt(content.getChildCount() - 1)).getChildAt(0);
        return last instanceof SnackbarContentLayout ? (SnackbarContentLayout) last : null;
    }

    @Test
    public void withoutStoreAppUpdateFailsAndNothingShows() {
        Settings settings = launch().get();
        // With no store package, the update service logs error -9 once and registers no listener.
        // Status 11 is then broadcast with no receiver, so no snackbar appears.
        assertEquals(1, logs("AppUpdateService : onError(-9)"));
        assertTrue(listeners(settings).isEmpty());
        installState(11);
        assertNull(snackbar(settings));
    }

    @Test
    public void storeAnswerReachesUpdateInfoListener() {
        installStore(82380000, true);
        Settings settings = launch().get();
        assertEquals(1, logs("requestUpdateInfo(talnetor.optical_calvivel)"));
        assertTrue(listeners(settings).isEmpty());
        assertFalse(updateStarted(settings));

        UpdateService.answer = new UpdateInfo(2, true);
        // Only create runs, with no idle, so the reply that the connection posts has not been
        // handled yet.
        settings = Robolectric.buildActivity(Settings.class).create().get();
        // via the connection's handler
        assertTrue(listeners(settings).isEmpty());
        shadowOf(Looper.getMainLooper()).idle();
        // Availability 2 with a flexible update allowed registers Settings' listener and opens the
        // store flow.
        assertTrue(listeners(settings).contains(settings.updateManager.listener));
        assertTrue(updateStarted(settings));
    }

    @Test
    public void downloadedUpdateShowsRestartWhichCompletesIt() {
        installStore(82380000, true);
        UpdateService.answer = new UpdateInfo(2, true);
        ActivityController<Settings> controller = launch();
        Settings settings = controller.get();
        // In Play Core, status 2 is DOWNLOADING and shows nothing; status 11 is DOWNLOADED and
        // brings up the restart snackbar.
        installState(2);
        assertNull(snackbar(settings));
        installState(11);
        SnackbarContentLayout bar = snackbar(settings);
        assertEquals("Update downloaded. Restart to apply.", bar.getMessageView().getText().toString());
        Button restart = bar.getActionView();
        assertEquals("RESTART", restart.getText().toString());
        assertEquals(settings.getColor(R.color.md_theme_primary), restart.getCurrentTextColor());

        // The restart action sends the complete-update broadcast and dismisses the snackbar.
        restart.performClick();
        assertTrue(shadowOf(app).getBroadcastIntents().stream()
                .anyMatch(intent -> AppUpdateClient.ACTION_COMPLETE_UPDATE.equals(intent.getAction())));
        assertNull(snackbar(settings));

        controller.destroy();
        assertTrue(listeners(settings).isEmpty());
        // After destroy the listener set is empty, and the registry must no longer hold a receiver
        // for the install-status action.
        assertFalse(shadowOf(app).hasReceiverForIntent(new Intent(ListenerRegistry.ACTION)));
    }

    @Test
    public void reviewGoesThroughStoreOnlyWhenRecentAndVerified() {
        installStore(82380000, true);
        Settings settings = launch().get();
        assertEquals(1, logs("requestInAppReview (talnetor.optical_calvivel)"));
        assertEquals(0, logs("onError(-6)"));
        // The banner has loaded a request.
        assertNotNull(settings.adView.request);

        installStore(82379999, true);
        launch();
        installStore(82380000, false);
        launch();
        // A store one version below 82380000, and a store without a signature, each make the
        // review service log error -6. requestInAppReview stays at one log line, so only the first
        // launch reached the store.
        assertEquals(2, logs("ReviewService : onError(-6)"));
        assertEquals(1, logs("requestInAppReview"));
    }
}
