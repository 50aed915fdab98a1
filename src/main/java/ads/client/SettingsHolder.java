/*
 * Wraps a Settings instance by passing it to the shared settings base class.
 */
package ads.client;

import talnetor.optical_calvivel.Settings;

public final class SettingsHolder extends common.SettingsBase {
    public SettingsHolder(Settings settings) {
        super(settings);
    }
}
