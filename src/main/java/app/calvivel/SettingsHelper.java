/*
 * Forwards two callbacks to Settings. A range position becomes its pitch name from
 * NAMES_OF_PITCHES, and must be within that array. A colour change is passed on to
 * applyBackgroundColor.
 */
package app.calvivel;

import talnetor.optical_calvivel.Settings;

public final class SettingsHelper implements SettingsListener, SettingsCallback {
    public final Settings settings;

    public SettingsHelper(Settings settings) {
        this.settings = settings;
    }

    @Override
    public final String getRangeLabel(int position) {
        return settings.NAMES_OF_PITCHES[position];
    }

    @Override
    public final void onColorChanged(int color) {
        settings.applyBackgroundColor(color);
    }
}
