package app.progress;

/** How a Toss front request ended: a result, or the reason there is none. */
public abstract class TossOutcome {
}
