// Stand-in for the Kotlin runtime's string concatenation helper.
package core;

public final class Strings {
    public static String join(String text, int value) {
        return text + value;
    }
}
