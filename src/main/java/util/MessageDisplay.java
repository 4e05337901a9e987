package util;

/**
 * The small steps that data classes' hashCode and toString are built from. Every hash step is
 * (acc + hash of the value) * multiplier, a null string hashing to 0; every text step appends the
 * value and a closing character to the builder and gives the whole text. show puts a message up as a
 * toast.
 */
public final class MessageDisplay {
    private MessageDisplay() {
    }

    public static int hashString(int acc, int multiplier, String value) {
        return (acc + (value == null ? 0 : value.hashCode())) * multiplier;
    }

    public static int combineHash(int acc, int multiplier, String value) {
        return hashString(acc, multiplier, value);
    }

    public static int hashStep(int acc, int multiplier, String value) {
        return hashString(acc, multiplier, value);
    }

    public static int hashInt(int value, int acc, int multiplier) {
        return (acc + Integer.hashCode(value)) * multiplier;
    }

    public static int hashStep(int value, int acc, int multiplier) {
        return hashInt(value, acc, multiplier);
    }

    public static String buildString(StringBuilder sb, String value, char end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }

    public static String appendAndToString(StringBuilder sb, String value, String end) {
        sb.append(value);
        sb.append(end);
        return sb.toString();
    }

    /** Shows the message (a string resource) as a toast of that duration on context. */
    public static void show(android.content.Context owner, int messageId, android.content.Context context, int duration) {
        android.widget.Toast.makeText(context, messageId, duration).show();
    }
}
