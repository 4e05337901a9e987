/*
 * Defines an unchecked Error for a missing Kotlin reflection runtime, with a default message and
 * constructors that take a custom message, a flags value or a cause.
 */
package app.errors;

public final class ReflectionNotFoundError extends Error {
    public ReflectionNotFoundError() {
        super("Kotlin reflection implementation is not found at runtime. Make sure you have kotlin-reflect.jar in the classpath");
    }

    public ReflectionNotFoundError(String message) {
        super(message);
    }

    public ReflectionNotFoundError(String message, int flags) {
        super(message);
    }

    public ReflectionNotFoundError(String message, Throwable t) {
        super(message, t);
    }
}
