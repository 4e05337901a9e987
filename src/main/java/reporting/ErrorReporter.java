package reporting;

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
}
