/*
 * Robolectric tests of the ads helpers. They cover flag-driven preference listeners,
 * CompoundButtonHelper's saved-state and attribute rules, ScheduledTask's locking, and the
 * CompatUtils wrappers with the layout-listener attach.
 */
package app.ads.util;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.preference.PreferenceManager;
import android.widget.CheckBox;

import ads.client.*;
import com.google.android.gms.internal.ads.Xg;
import com.google.android.gms.internal.ads.j9;
import com.google.android.material.textfield.TextInputLayout;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import receivers.ReceiverCallback;
import savedstate.StateProvider;
import talnetor.optical_calvivel.R;

@RunWith(RobolectricTestRunner.class)
public class AdsUtilTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void listenersFollowFlag() {
        // JSON in the form parseToMap reads: the default file watches "a" and file "p" watches
        // "b".
        j9.nb.value = "{\"__default__\":[\"a\"],\"p\":[\"b\"]}";
        var reg = (PreferenceListenerRegistry) new ServiceFactory(() -> context, 0).c();
        reg.registerPreferenceListeners();
        // Before j9.ib is set, registration adds no callback and no listener.
        assertEquals(0, reg.callbacks.size() + reg.listenersByName.size());
        j9.ib.value = true;
        reg.registerPreferenceListeners();
        // Registering twice still leaves one listener per file, which is two in all.
        reg.registerPreferenceListeners();
        assertEquals(2, reg.listenersByName.size());
        context.getSharedPreferences("p", 0).edit().putInt("b", 3).commit();
        // "b" is not watched in the default file, so only "a" from there and the Integer 3 put in
        // "p" end up in the values map.
        PreferenceManager.getDefaultSharedPreferences(context).edit().putString("a", "x").putString("b", "no").commit();
        assertEquals(Map.of("a", "x", "b", 3), ((PreferenceCallback) reg.callbacks.get(0)).values);
        // Static flags are reset so that later tests start from the same state.
        j9.ib.value = false;
        j9.nb.value = "";
    }

    @Test
    public void compoundButtonHelperRules() {
        var helper = new CompoundButtonHelper();
        var provider = new StateProvider() {};
        helper.registerSavedStateProvider("k", provider);
        // A second provider under the same key is rejected.
        assertThrows(IllegalArgumentException.class, () -> helper.registerSavedStateProvider("k", provider));
        // Consuming before any state is restored throws.
        assertThrows(IllegalStateException.class, () -> helper.consumeRestoredStateForKey("k"));
        Bundle saved = new Bundle(), state = new Bundle();
        saved.putBundle("k", state);
        // These fields stand for restored state holding the bundle saved under "k".
        helper.hasTintMode = true;
        helper.tintListOrState = saved;
        assertSame(state, helper.consumeRestoredStateForKey("k"));
        // Each restored bundle is given out only once, and then null follows.
        assertNull(helper.consumeRestoredStateForKey("k"));
        CheckBox box = new CheckBox(context);
        // The android:button attribute makes loadFromAttributes set the checkbox's button
        // drawable.
        new CompoundButtonHelper(box).loadFromAttributes(Robolectric.buildAttributeSet().addAttribute(android.R.attr.button, "@drawable/ic_tutorial_1").build(), 0);
        assertEquals(R.drawable.ic_tutorial_1, shadowOf(box.getButtonDrawable()).getCreatedFromResId());
    }

    @Test
    public void scheduledTaskRunsUnderLock() {
        int[] runs = new int[1];
        var owner = new TaskOwner() {
            // A run counts only if it happens while the owner's lock is held.
            public void runPending() { runs[0] += Thread.holdsLock(lock) ? 1 : 0; }
        };
        // Kinds 0 and 1 both run under the lock.
        new ScheduledTask(owner, 0).run();
        new ScheduledTask(owner, 1).run();
        assertEquals(2, runs[0]);
    }

    @Test
    public void compatUtilsAndLayoutListenerHandOnToThePlatform() {
        NotificationManager manager = context.getSystemService(NotificationManager.class);
        var offline = CompatUtils.createOfflineChannel(3);
        CompatUtils.disableBadge(offline);
        manager.createNotificationChannel(offline);
        manager.createNotificationChannel(CompatUtils.createAvailabilityChannel("Availability"));
        // Reading the channels back from the manager shows that the badge setting and the name
        // stuck.
        assertFalse(CompatUtils.getOfflineChannel(manager).canShowBadge());
        assertEquals("Availability", CompatUtils.getAvailabilityChannel(manager).getName());
        int[] count = new int[2];
        var receiver = new ReceiverCallback() {
            public void onReceive(Context c, Intent intent) { count[0]++; }
        };
        CompatUtils.registerExportedReceiver(context, receiver, new IntentFilter("x"));
        context.sendBroadcast(new Intent("x"));
        // Broadcasts are delivered on the main looper, so idling it runs the receiver.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, count[0]);
        var layout = new TextInputLayout(context, null);
        CompatUtils.enableAutofill(layout);
        // 1 is View.IMPORTANT_FOR_AUTOFILL_YES.
        assertEquals(1, layout.getImportantForAutofill());
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        Xg listener = new Xg(context) {
            public void onGlobalLayout() { count[1]++; }
        };
        var helper = new CompoundButtonHelper(activity, new Xg(context), listener);
        helper.attachLayoutListener();
        // Attached twice, yet a single layout pass counts one call, so the second attach adds
        // nothing.
        helper.attachLayoutListener();
        activity.getWindow().getDecorView().getViewTreeObserver().dispatchOnGlobalLayout();
        assertEquals(1, count[1]);
    }
}
