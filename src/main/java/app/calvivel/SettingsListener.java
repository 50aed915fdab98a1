/*
 * Supplies the text SimpleRangeView draws under each of its five positions.
 */
package app.calvivel;

public interface SettingsListener {
    String getRangeLabel(int position);
}
