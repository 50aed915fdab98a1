package app.calvivel;

import talnetor.optical_calvivel.Settings;

public final class SettingsHelper implements SettingsListener, SettingsCallback {
    public final Settings settings;

    public SettingsHelper(Settings settings) {
        this.settings = settings;
    }
}
