/*
 * Singleton outcome that TossPaymentHandler.handleResult maps to code -1 with the user-canceled
 * message.
 */
package app.progress;

public final class CanceledState extends TossOutcome {
    public static final CanceledState INSTANCE = new CanceledState();
}
