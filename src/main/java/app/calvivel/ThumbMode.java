/*
 * Enum of five thumb modes; any code relying on ordinal() depends on this declaration order.
 */
package app.calvivel;

public enum ThumbMode {
    ACTIVE,
    ACTIVE_THUMB,
    FIXED,
    FIXED_THUMB,
    NORMAL;
}
