/*
 * Tests the Instructions screen opened with a caller extra. The tutorial pages through five icons
 * with next and back, and on the apps page each link starts an intent whose data is checked.
 */
package talnetor.optical_calvivel;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.widget.ImageView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class InstructionsTest {
    private static Instructions open(String caller) {
        return Robolectric.buildActivity(Instructions.class, new Intent().putExtra("caller", caller)).setup().get();
    }

    /**
     * Reads, from the shadow, the resource id the drawable of the slide's first child was created
     * from.
     */
    private static int shownIcon(Instructions screen) {
        return shadowOf(((ImageView) screen.slideFrame.getChildAt(0)).getDrawable()).getCreatedFromResId();
    }

    @Test
    public void slidesPageForwardAndBack() {
        var screen = open("instructions");
        // Next is clicked four times while icons 0 to 4 are checked, then back is clicked once,
        // after which ic_tutorial_2 must be shown.
        for (int i = 0; i < 5; i++) {
            assertEquals(screen.adapter.iconIds[i], shownIcon(screen));
            screen.findViewById(i < 4 ? R.id.next_button : R.id.back_button).performClick();
        }
        assertEquals(R.drawable.ic_tutorial_2, shownIcon(screen));
    }

    @Test
    public void linksOpenStoreOrWebPage() {
        var screen = open("apps");
        screen.findViewById(R.id.app_link_0).performClick();
        assertEquals("market://details?id=examplestudio.com.the_cooked_orchestra", shadowOf(screen).getNextStartedActivity().getDataString());
        // From here the shadow fails startActivity when nothing resolves the intent, so the web
        // intent gets a ResolveInfo first.
        shadowOf(screen.getApplication()).checkActivities(true);
        Uri web = Uri.parse("https://play.google.com/store/apps/details?id=examplestudio.com.ch");
        shadowOf(screen.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_VIEW, web), new ResolveInfo());
        screen.findViewById(R.id.app_link_1).performClick();
        assertEquals(web, shadowOf(screen).getNextStartedActivity().getData());
    }
}
