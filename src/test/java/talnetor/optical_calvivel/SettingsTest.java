/*
 * Robolectric tests of the Settings activity. They check that the user's choices survive a pause
 * and stop, how the camera and microphone request is answered with dialogs and a first-run launch,
 * how the sine source and the axis popup menus interact, and how the chosen collection controls
 * whether Calvivel starts. The helpers share one pattern: launch sets up the activity, drains the
 * main looper so posted work finishes, and clears started activities so later
 * getNextStartedActivity calls see only what the test itself caused. The dialog and click helpers
 * act on the most recent alert dialog and drain the looper after each click.
 */
package talnetor.optical_calvivel;

import static android.Manifest.permission.*;
import static android.content.DialogInterface.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.os.Looper;
import android.view.*;
import android.widget.*;

import app.calvivel.SoundPreset;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;
import org.robolectric.shadows.*;

@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    /**
     * The order matters: the request at 75 is compared with this array, and each result array
     * below is indexed the same way, so index 0 is CAMERA and index 1 is RECORD_AUDIO.
     */
    private static final String[] PERMS = {CAMERA, RECORD_AUDIO};

    /**
     * Grants at application level. Tests that skip this see Settings request the permissions on
     * launch, as permissionsDialogsAndFirstRun checks.
     */
    private void grant() { shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(PERMS); }

    private Settings launch() {
        Settings s = Robolectric.buildActivity(Settings.class).setup().get();
        // Runs work posted to the main looper during setup, such as dialogs or launches, before
        // the test looks at the activity.
        idle();
        // Drops activities Settings started by itself while launching, so the intent read at 107
        // can only come from the granted result.
        shadowOf(s).clearNextStartedActivities();
        return s;
    }

    /**
     * Gives the last AlertDialog shown, or null while none has been shown, which is what 78 relies
     * on.
     */
    private static AlertDialog dialog() { return ShadowAlertDialog.getLatestAlertDialog(); }

    private static void click(int button) { dialog().getButton(button).performClick(); idle(); }

    private static void idle() { shadowOf(Looper.getMainLooper()).idle(); }

    private static String text(TextView v) { return v.getText().toString(); }

    @Test
    public void choicesSurvivePauseAndResume() {
        grant();
        var c = Robolectric.buildActivity(Settings.class).setup();
        Settings s = c.get();
        s.sourceNameView.setText("recorded sound");
        s.duration = 2000;
        s.applyBackgroundColor(0xff112233);
        s.rangeView.setEnd(3);
        s.collectionSpinner.setSelection(2);
        s.waveformSpinner.setSelection(3);
        s.axisButtons[2].setText("Z\n-");
        s.checkBoxes.get(4).setChecked(true);
        // Pausing and stopping is where Settings must persist these values. The launch below
        // builds a new instance with no saved-instance bundle, so every assert reads back
        // persisted state and not the old object.
        c.pause().stop();

        s = launch();
        assertEquals("recorded sound", text(s.sourceNameView));
        assertEquals(2000, s.duration, 0);
        assertEquals(0xff112233, s.backgroundColor);
        assertEquals(3, s.rangeView.getEnd());
        assertEquals(2, s.collectionSpinner.getSelectedItemPosition());
        assertEquals(3, s.waveformSpinner.getSelectedItemPosition());
        assertEquals("Z\n-", text(s.axisButtons[2]));
        assertTrue(s.checkBoxes.get(4).isChecked());
    }

    @Test
    public void permissionsDialogsAndFirstRun() {
        Settings s = launch();
        var r = shadowOf(s).getLastRequestedPermission();
        // Without a grant, launching asks for both permissions with request code 123.
        assertEquals(123, r.requestCode);
        assertArrayEquals(PERMS, r.requestedPermissions);

        // An empty result array, as from an interrupted request, must show no dialog.
        s.onRequestPermissionsResult(123, PERMS, new int[0]);
        assertNull(dialog());

        // 0 is PERMISSION_GRANTED and -1 is PERMISSION_DENIED, so this result grants the camera
        // and refuses audio.
        int[] no = {0, -1};
        s.onRequestPermissionsResult(123, PERMS, no);
        // With no rationale flagged, the singular title appears, and its positive button opens
        // this app's system details screen.
        assertEquals("Permission required", shadowOf(dialog()).getTitle().toString());
        assertNotNull(((TextView) dialog().findViewById(android.R.id.message)).getTypeface());
        click(BUTTON_POSITIVE);
        var i = shadowOf(s).getNextStartedActivity();
        assertEquals("android.settings.APPLICATION_DETAILS_SETTINGS", i.getAction());
        assertEquals("package:talnetor.optical_calvivel", i.getDataString());
        s.onRequestPermissionsResult(123, PERMS, no);
        // A second refusal followed by the negative button finishes the activity.
        click(BUTTON_NEGATIVE);
        assertTrue(s.isFinishing());

        s = launch();
        // Once a rationale is wanted for audio, the plural dialog appears instead, and its
        // positive button requests again; 98 sees that as a new request object.
        shadowOf(s.getPackageManager()).setShouldShowRequestPermissionRationale(RECORD_AUDIO, true);
        s.onRequestPermissionsResult(123, PERMS, no);
        assertEquals("Permissions required", shadowOf(dialog()).getTitle().toString());
        var before = shadowOf(s).getLastRequestedPermission();
        click(BUTTON_POSITIVE);
        assertNotSame(before, shadowOf(s).getLastRequestedPermission());
        s.onRequestPermissionsResult(123, PERMS, no);
        click(BUTTON_NEGATIVE);
        assertTrue(s.isFinishing());

        s = launch();
        grant();
        int[] granted = {0, 0};
        s.onRequestPermissionsResult(123, PERMS, granted);
        i = shadowOf(s).getNextStartedActivity();
        assertEquals(Instructions.class, shadowOf(i).getIntentClass());
        assertEquals("instructions", i.getStringExtra("caller"));
        // A second granted result starts nothing, so the instructions open only once.
        s.onRequestPermissionsResult(123, PERMS, granted);
        assertNull(shadowOf(s).getNextStartedActivity());
    }

    @Test
    public void sineSourceAndAxisPopupMenu() {
        grant();
        Settings s = launch();
        s.sourceNameView.setText("recorded sound");
        s.showMenu(s.axisYButton);
        // While the source is a recorded sound, the fourth item of the axis menu is disabled.
        assertFalse(ShadowPopupMenu.getLatestPopupMenu().getMenu().getItem(3).isEnabled());

        s.sinewavesSelected(null);
        assertEquals("Calvivel sound", text(s.sourceNameView));
        assertEquals("Y\nGAIN", text(s.axisButtons[1]));
        assertSame(s.collectionAdapter, s.collectionSpinner.getAdapter());
        assertEquals(View.VISIBLE, s.controlsLayout.getVisibility());

        s.showMenu(s.axisXButton);
        var p = ShadowPopupMenu.getLatestPopupMenu();
        var m = p.getMenu();
        assertTrue(m.getItem(3).isEnabled());
        m.performIdentifierAction(m.getItem(1).getItemId(), 0);
        p.dismiss();
        // Choosing item 1 for X labels X with that item's title and resets Y from GAIN to "-".
        assertEquals("X\n" + m.getItem(1).getTitle(), text(s.axisButtons[0]));
        assertEquals("Y\n-", text(s.axisButtons[1]));

        s.showMenu(s.axisZButton);
        m = ShadowPopupMenu.getLatestPopupMenu().getMenu();
        // Looked up by id rather than by position.
        var wet = m.findItem(R.id.flWetItem);
        m.performIdentifierAction(wet.getItemId(), 0);
        assertEquals("Z\n" + wet.getTitle(), text(s.axisButtons[2]));
    }

    @Test
    public void collectionsStartToastOrLaunch() {
        grant();
        Settings s = launch();
        s.collectionSpinner.setSelection(0);
        s.waveformSpinner.setSelection(2);
        idle();
        // Collection 0 shows the left layout, whose check boxes pick the pitches.
        assertEquals(View.VISIBLE, s.findViewById(R.id.leftLinearLayout).getVisibility());
        s.startCalvivel(null);
        // With no box checked, the start is refused with a toast.
        assertEquals("You need at least one selected pitch in your collection", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(s).getNextStartedActivity());

        s.checkBoxes.get(0).setChecked(true);
        s.checkBoxes.get(3).setChecked(true);
        s.startCalvivel(null);
        var i = shadowOf(s).getNextStartedActivity();
        assertEquals(Calvivel.class, shadowOf(i).getIntentClass());
        var p = (SoundPreset) i.getSerializableExtra("MySettings");
        // The checked box indices 0 and 3 become the pitch list, in order.
        assertEquals(Arrays.asList(0, 3), p.pitches);
        assertEquals(2, p.waveform);
        assertEquals("Calvivel sound", p.sourceName);
        assertEquals(s.rangeView.getStart(), p.rangeStart);
        assertEquals(s.rangeView.getEnd(), p.rangeEnd);
        assertEquals("X\nPITCH", p.axisX.toString());

        s.collectionSpinner.setSelection(2);
        idle();
        assertEquals(View.GONE, s.findViewById(R.id.leftLinearLayout).getVisibility());
        s.startCalvivel(null);
        p = (SoundPreset) shadowOf(s).getNextStartedActivity().getSerializableExtra("MySettings");
        // Collection 2 gives four pitches (0, 3, 6 and 9) whatever boxes are checked: boxes 0 and
        // 3 are still ticked here, yet 6 and 9 appear.
        assertEquals(Arrays.asList(0, 3, 6, 9), p.pitches);
    }
}
