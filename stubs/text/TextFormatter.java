// Stand-in for the Kotlin runtime's string builder helper: appends both parts and returns the text.
package text;

public final class TextFormatter {
    public static String append(StringBuilder sb, String first, String second) {
        sb.append(first);
        sb.append(second);
        return sb.toString();
    }
}
