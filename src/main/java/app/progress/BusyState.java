/*
 * Singleton outcome that start passes to the callback when another request is already in flight.
 */
package app.progress;

public final class BusyState extends TossOutcome {
    public static final BusyState INSTANCE = new BusyState();
}
