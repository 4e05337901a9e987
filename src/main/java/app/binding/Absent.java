package app.binding;

/**
 * Compared by identity, so a supplied null never matches it.
 */
public abstract class Absent {
    // Marks an argument slot that has no supplied value.
    public static final Object ABSENT = new Object();
}
