/*
 * Tests the range bar and the background colour bar on Settings by dispatching down, move and up
 * events at chosen x positions. The range thumbs sit at mapPosition(i) for indexes 0 to 4, and a
 * dropped thumb settles on the nearest index, within what the other thumb allows. The tests check
 * that the dragged range reaches the Calvivel intent and the preferences, that the thumbs are
 * clamped and kept in order, that the range survives a saved-state round trip, and that the chosen
 * colour paints the sound panel and comes back after a relaunch.
 */
package talnetor.optical_calvivel;

import static android.Manifest.permission.*;
import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.*;
import android.view.*;

import app.calvivel.*;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.*;

@RunWith(RobolectricTestRunner.class)
public class RangeAndColorBarTest {

    private static Settings launch() {
        Settings s = Robolectric.buildActivity(Settings.class).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return s;
    }

    /**
     * Only the down event uses from; the move and up events both land at to, with y 10 and times
     * of 0.
     */
    private static void drag(View v, float from, float to) {
        int[] actions = {MotionEvent.ACTION_DOWN, MotionEvent.ACTION_MOVE, MotionEvent.ACTION_UP};
        for (int i = 0; i < 3; i++) {
            v.dispatchTouchEvent(MotionEvent.obtain(0, 0, actions[i], i == 0 ? from : to, 10, 0));
        }
    }

    private static int panel(Settings s) {
        return ((ColorDrawable) s.findViewById(R.id.selectSound).getBackground()).getColor();
    }

    /**
     * The end is dragged from 4 to just past 2 and settles on 2. With the first box ticked, the
     * intent carries range 0 to 2, and pausing saves rangeBarEnd as 2.
     */
    @Test
    public void draggedEndIsSavedAndStartsCalvivelWithRange() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(CAMERA, RECORD_AUDIO);
        var c = Robolectric.buildActivity(Settings.class).setup();
        Settings s = c.get();
        shadowOf(Looper.getMainLooper()).idle();
        SimpleRangeView r = s.rangeView;
        drag(r, r.mapPosition(4), r.mapPosition(2) + 5);
        assertEquals(2, r.getEnd());
        s.checkBoxes.get(0).setChecked(true);
        s.startCalvivel(null);
        SoundPreset p = (SoundPreset) shadowOf(s).getNextStartedActivity().getSerializableExtra("MySettings");
        assertEquals(0, p.rangeStart);
        assertEquals(2, p.rangeEnd);
        c.pause();
        assertEquals(2, s.getSharedPreferences("settingPreferences", 0).getInt("rangeBarEnd", -1));
    }

    @Test
    public void thumbsSnapStartStaysBelowEndAndRangeSurvivesSavedState() {
        SimpleRangeView r = launch().rangeView;
        // The start, dragged far right, stops at 3, one below the end at 4.
        drag(r, r.mapPosition(0), 10000);
        assertEquals(3, r.getStart());
        // Dropped 40% of the way from 1 to 2, the start settles on 1.
        drag(r, r.mapPosition(3), (r.mapPosition(1) * 3 + r.mapPosition(2) * 2) / 5);
        assertEquals(1, r.getStart());
        // The end, dragged to -100, stops at 2, one above the start at 1.
        drag(r, r.mapPosition(4), -100);
        assertEquals(2, r.getEnd());

        // Round trip through a Parcel: the state is restored after the values are set to 0 and 4,
        // and start 1 and end 2 come back.
        Parcel parcel = Parcel.obtain();
        r.onSaveInstanceState().writeToParcel(parcel, 0);
        parcel.setDataPosition(0);
        RangeSavedState state = RangeSavedState.CREATOR.createFromParcel(parcel, getClass().getClassLoader());
        r.setStart(0);
        r.setEnd(4);
        r.onRestoreInstanceState(state);
        assertEquals(1, r.getStart());
        assertEquals(2, r.getEnd());
    }

    @Test
    public void pickedColourPaintsPanelsAndComesBackOnRestart() {
        var c = Robolectric.buildActivity(Settings.class).setup();
        Settings s = c.get();
        shadowOf(Looper.getMainLooper()).idle();
        s.openBackgroundMenu(null);
        ColorSeekBar bar = s.backgroundSeekBar;
        int w = bar.getWidth();
        // Dragging past the right end gives LTGRAY, past the left end WHITE, and to the middle
        // 0xFFC8E6C9. After destroy and relaunch, both the colour and the thumb x are back.
        drag(bar, 100, w + 50);
        assertEquals(Color.LTGRAY, panel(s));
        drag(bar, 100, -50);
        assertEquals(Color.WHITE, panel(s));
        drag(bar, 100, w / 2f);
        assertEquals(0xFFC8E6C9, panel(s));
        c.pause().stop().destroy();

        s = launch();
        assertEquals(0xFFC8E6C9, panel(s));
        assertEquals(w / 2f, s.backgroundSeekBar.getThumbX(), 0);
    }
}
