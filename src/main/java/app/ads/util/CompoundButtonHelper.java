/*
 * Multi-purpose helper whose fields mean different things depending on which constructor built it
 * and which methods are then called. Built around a CompoundButton or CheckBoxCompat, it reads
 * drawable and tint attributes and reapplies a stored tint list and tint mode to a mutated copy of
 * the drawable. Built with no arguments, its host is a StateRegistry that takes saved-state
 * providers in insertion order, and tintListOrState holds a restored Bundle that
 * consumeRestoredStateForKey drains key by key. Built with an Activity and two Xg values,
 * attachLayoutListener hooks up a global layout listener once.
 */
package app.ads.util;

import android.app.Activity;
import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.Window;
import android.widget.CompoundButton;
import android.widget.TextView;

import com.google.android.gms.internal.ads.Cf;
import com.google.android.gms.internal.ads.Xg;

import java.lang.ref.WeakReference;

import attrs.StyledAttributes;
import drawables.DrawableLoader;
import registry.StateEntry;
import registry.StateRegistry;
import savedstate.StateProvider;
import styles.Styleables;
import viewsupport.AttributeSaver;
import widgets.CheckBoxCompat;
import widgets.TintModeCompat;

public final class CompoundButtonHelper {
    /**
     * Each method casts this to the type it needs (CompoundButton, CheckBoxCompat, StateRegistry
     * or Xg), so calling a method meant for another host type throws ClassCastException.
     */
    public final Object host;
    /**
     * Holds a PorterDuff.Mode for the tint methods, or the Activity for attachLayoutListener.
     */
    public Object tintModeOrActivity;
    /**
     * Holds a ColorStateList, the restored state Bundle, or the Xg layout listener, depending on
     * how the helper is used.
     */
    public Object tintListOrState;
    public boolean restored;
    /**
     * Set when a tint list should be applied; attachLayoutListener also uses it as its run-once
     * flag.
     */
    public boolean hasTintList;
    /**
     * Set when a tint mode should be applied; consumeRestoredStateForKey throws unless it is true.
     */
    public boolean hasTintMode;

    /**
     * Stores the activity and listener so attachLayoutListener can later reach the window's
     * observer and the host's observer.
     */
    public CompoundButtonHelper(Activity activity, Xg hostView, Xg layoutListener) {
        this.host = hostView;
        tintListOrState = layoutListener;
        tintModeOrActivity = activity;
    }

    /**
     * Does nothing when the button has no drawable or neither tint flag is set.
     */
    public final void applyButtonTint() {
        CompoundButton compoundButton = (CompoundButton) this.host;
        Drawable buttonDrawable = compoundButton.getButtonDrawable();
        if (buttonDrawable != null && (this.hasTintList || this.hasTintMode)) {
            boolean hasTintList = this.hasTintList;
            Object obj = this.tintListOrState;
            // mutate() gives a drawable whose tint changes do not spread to other drawables
            // sharing the same constant state.
            Drawable mutate = buttonDrawable.mutate();
            if (hasTintList) {
                mutate.setTintList((ColorStateList) obj);
            }
            if (this.hasTintMode) {
                mutate.setTintMode((PorterDuff.Mode) this.tintModeOrActivity);
            }
            // Copying the button's current drawable state lets the tinted copy show the right
            // checked or pressed look at once.
            if (mutate.isStateful()) {
                mutate.setState(compoundButton.getDrawableState());
            }
            // Setting the drawable back makes the button draw the tinted copy.
            compoundButton.setButtonDrawable(mutate);
        }
    }

    /**
     * Same steps as applyButtonTint, applied to the check mark of a CheckBoxCompat host.
     */
    public final void applyCheckMarkTint() {
        CheckBoxCompat checkBoxCompat = (CheckBoxCompat) this.host;
        Drawable checkMarkDrawable = checkBoxCompat.getCheckMarkDrawable();
        if (checkMarkDrawable != null && (this.hasTintList || this.hasTintMode)) {
            boolean hasTintList = this.hasTintList;
            Object obj = this.tintListOrState;
            Drawable mutate = checkMarkDrawable.mutate();
            if (hasTintList) {
                mutate.setTintList((ColorStateList) obj);
            }
            if (this.hasTintMode) {
                mutate.setTintMode((PorterDuff.Mode) this.tintModeOrActivity);
            }
            if (mutate.isStateful()) {
                mutate.setState(checkBoxCompat.getDrawableState());
            }
            checkBoxCompat.setCheckMarkDrawable(mutate);
        }
    }

    /**
     * Returns the Bundle stored under str and removes it, so a second call for the same key
     * returns null; once the last key is taken the whole restored Bundle is dropped and later
     * calls return null.
     */
    public final Bundle consumeRestoredStateForKey(String str) {
        if (this.hasTintMode) {
            Bundle bundle = (Bundle) this.tintListOrState;
            if (bundle != null) {
                Bundle bundle2 = bundle.getBundle(str);
                Bundle bundle3 = (Bundle) this.tintListOrState;
                if (bundle3 != null) {
                    bundle3.remove(str);
                }
                Bundle bundle4 = (Bundle) this.tintListOrState;
                if (bundle4 != null && bundle4.isEmpty()) {
                    this.tintListOrState = null;
                }
                return bundle2;
            }
            return null;
        }
        throw new IllegalStateException("You can consumeRestoredStateForKey only after super.onCreate of corresponding component");
    }

    /**
     * Reads the compound button attributes from attributeSet and defStyleAttr, saves the attribute
     * data on the view, then sets the button drawable, tint list and tint mode only for attributes
     * that carry a value.
     */
    public final void loadFromAttributes(AttributeSet attributeSet, int defStyleAttr) {
        CompoundButton compoundButton = (CompoundButton) this.host;
        Context context = compoundButton.getContext();
        int[] attrs = Styleables.compoundButtonAttrs;
        StyledAttributes styledAttributes = StyledAttributes.obtain(context, attributeSet, attrs, defStyleAttr);
        TypedArray typedArray = (TypedArray) styledAttributes.typedArray;
        AttributeSaver.saveAttributeData(compoundButton, compoundButton.getContext(), attrs, attributeSet, (TypedArray) styledAttributes.typedArray, defStyleAttr);
        try {
            // fall back to the attribute at index 0 when index 1 gave no drawable
            boolean buttonSet = false;
            if (typedArray.hasValue(1)) {
                // A resource id of 0 is treated as no reference and skipped.
                int resourceId = typedArray.getResourceId(1, 0);
                if (resourceId != 0) {
                    // A missing resource is swallowed here so the attribute at index 0 can be
                    // tried instead.
                    try {
                        compoundButton.setButtonDrawable(DrawableLoader.load(compoundButton.getContext(), resourceId));
                        buttonSet = true;
                    } catch (Resources.NotFoundException ignored) {
                    }
                }
            }
            if (!buttonSet && typedArray.hasValue(0)) {
                int resourceId2 = typedArray.getResourceId(0, 0);
                if (resourceId2 != 0) {
                    compoundButton.setButtonDrawable(DrawableLoader.load(compoundButton.getContext(), resourceId2));
                }
            }
            if (typedArray.hasValue(2)) {
                compoundButton.setButtonTintList(styledAttributes.getColorStateList(2));
            }
            if (typedArray.hasValue(3)) {
                compoundButton.setButtonTintMode(TintModeCompat.parseTintMode(typedArray.getInt(3, -1), null));
            }
        } finally {
            // Recycling in finally releases the typed array even when loading a drawable throws.
            styledAttributes.recycle();
        }
    }

    /**
     * Appends a new StateEntry for str to the registry's doubly linked list and bumps its size; if
     * an entry for str already exists, no entry is added, and IllegalArgumentException is thrown
     * when that entry holds a value.
     */
    public final void registerSavedStateProvider(String str, StateProvider stateProvider) {
        Object obj;
        StateRegistry stateRegistry = (StateRegistry) this.host;
        StateEntry stateEntry = stateRegistry.get(str);
        if (stateEntry != null) {
            obj = stateEntry.value;
        } else {
            // append a new entry at the end of the linked entries
            StateEntry stateEntry2 = new StateEntry(str, stateProvider);
            stateRegistry.size++;
            StateEntry stateEntry3 = stateRegistry.end;
            // An empty list has no end, so the new entry becomes both start and end.
            if (stateEntry3 == null) {
                stateRegistry.start = stateEntry2;
                stateRegistry.end = stateEntry2;
            } else {
                stateEntry3.next = stateEntry2;
                stateEntry2.previous = stateEntry3;
                stateRegistry.end = stateEntry2;
            }
            obj = null;
        }
        if (obj != null) {
            throw new IllegalArgumentException("SavedStateProvider with the given key is already registered");
        }
    }


    /**
     * Saved-state use: the host is a fresh StateRegistry and restored starts as true.
     */
    public CompoundButtonHelper() {
        host = new StateRegistry();
        restored = true;
    }

    /**
     * Tint use: both flags start false, so the apply methods do nothing until a caller stores a
     * tint and sets its flag.
     */
    public CompoundButtonHelper(TextView view) {
        tintListOrState = null;
        tintModeOrActivity = null;
        hasTintList = false;
        hasTintMode = false;
        host = view;
    }

    /**
     * Runs once, with hasTintList as the done flag: adds the layout listener to the decor view's
     * observer when activity, window and decor view are all present, then wraps the host and
     * listener in a Cf and hands it the host view's observer if that observer is alive.
     */
    public void attachLayoutListener() {
        Xg layoutListener = (Xg) tintListOrState;
        if (!hasTintList) {
            ViewTreeObserver viewTreeObserver;
            Activity activity = (Activity) tintModeOrActivity;
            if (activity != null) {
                Window window = activity.getWindow();
                if (window != null) {
                    View rootView = window.getDecorView();
                    viewTreeObserver = rootView != null ? rootView.getViewTreeObserver() : null;
                } else {
                    viewTreeObserver = null;
                }
                if (viewTreeObserver != null) {
                    viewTreeObserver.addOnGlobalLayoutListener(layoutListener);
                }
            }
            Xg hostView = (Xg) host;
            Cf cf = new Cf(hostView, layoutListener);
            View view = (View) ((WeakReference) cf.n).get();
            if (view != null) {
                ViewTreeObserver viewTreeObserver2 = view.getViewTreeObserver();
                // A ViewTreeObserver that is no longer alive throws when used, so it is treated as
                // absent.
                if (viewTreeObserver2 == null || !viewTreeObserver2.isAlive()) {
                    viewTreeObserver2 = null;
                }
                if (viewTreeObserver2 != null) {
                    cf.F1(viewTreeObserver2);
                }
            }
            // Set even when no observer was found, so later calls do nothing.
            hasTintList = true;
        }
    }
}
