package reporting;

import android.app.Activity;

import van.VanHelper;

/** Small shared steps of the payment code's messages and texts. */
public final class ErrorReporter {
    private ErrorReporter() {
    }

    /** A builder that already holds first, a, second, b and third, in that order. */
    public static StringBuilder startBuilder(String first, int a, String second, int b, String third) {
        StringBuilder builder = new StringBuilder(first);
        builder.append(a);
        builder.append(second);
        builder.append(b);
        builder.append(third);
        return builder;
    }

    /** Logs the failed request's message (a string resource) and the error. */
    public static void report(Activity activity, int messageId, String label, VanHelper logger, Exception error) {
        logger.logMessage(activity.getString(messageId));
        logger.handleError(error);
    }
}
