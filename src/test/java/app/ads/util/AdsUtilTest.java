package app.ads.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import ads.client.*;
import com.google.android.gms.internal.ads.j9;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import savedstate.StateProvider;
import talnetor.optical_calvivel.R;

@RunWith(RobolectricTestRunner.class)
public class AdsUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void listenersFollowFlag() {
        j9.nb.value = "{\"__default__\":[\"a\"],\"p\":[\"b\"]}";
        var reg = (PreferenceListenerRegistry) new ServiceFactory(() -> context, 0).c();
        reg.registerPreferenceListeners();
        assertEquals(0, reg.callbacks.size() + reg.listenersByName.size());
        j9.ib.value = true;
        reg.registerPreferenceListeners();
        reg.registerPreferenceListeners();
        assertEquals(2, reg.listenersByName.size());
        context.getSharedPreferences("p", 0).edit().putInt("b", 3).commit();
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("a", "x").putString("b", "no").commit();
        assertEquals(Map.of("a", "x", "b", 3), ((PreferenceCallback) reg.callbacks.get(0)).values);
        j9.ib.value = false;
        j9.nb.value = "";
    }

    @Test
    public void compoundButtonHelperRules() {
        var helper = new CompoundButtonHelper();
        var provider = new StateProvider() {};
        helper.registerSavedStateProvider("k", provider);
        assertThrows(IllegalArgumentException.class, () -> helper.registerSavedStateProvider("k", provider));
        assertThrows(IllegalStateException.class, () -> helper.consumeRestoredStateForKey("k"));
        Bundle saved = new Bundle(), state = new Bundle();
        saved.putBundle("k", state);
        helper.hasTintMode = true;
        helper.tintListOrState = saved;
        assertSame(state, helper.consumeRestoredStateForKey("k"));
        assertNull(helper.consumeRestoredStateForKey("k"));
        CheckBox box = new CheckBox(context);
        new CompoundButtonHelper(box).loadFromAttributes(Robolectric.buildAttributeSet().addAttribute(android.R.attr.button, "@drawable/ic_tutorial_1").build(), 0);
        assertEquals(R.drawable.ic_tutorial_1, shadowOf(box.getButtonDrawable()).getCreatedFromResId());
    }

    @Test
    public void scheduledTaskRunsUnderLock() {
        int[] runs = new int[1];
        var owner = new TaskOwner() {
            public void runPending() { runs[0] += Thread.holdsLock(lock) ? 1 : 0; }
        };
        new ScheduledTask(owner, 0).run();
        new ScheduledTask(owner, 1).run();
        assertEquals(2, runs[0]);
    }
}
