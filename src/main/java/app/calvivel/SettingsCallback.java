/*
 * Receives the colour picked on a ColorSeekBar, always opaque because colorAt starts from black.
 */
package app.calvivel;

public interface SettingsCallback {
    void onColorChanged(int color);
}
