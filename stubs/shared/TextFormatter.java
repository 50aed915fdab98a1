// Stand-in for the Kotlin runtime's string concatenation helper: appends both parts and returns the text.
package shared;

public final class TextFormatter {
    public static String appendAndBuild(int value, String suffix, StringBuilder sb) {
        sb.append(value);
        sb.append(suffix);
        return sb.toString();
    }
}
