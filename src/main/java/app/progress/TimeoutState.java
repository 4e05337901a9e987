/*
 * Singleton outcome that FrontSocketClient delivers when the 70-second timer fires before the
 * request has finished.
 */
package app.progress;

public final class TimeoutState extends TossOutcome {
    public static final TimeoutState INSTANCE = new TimeoutState();
}
