package guard;

/** A condition that an activity result is checked against, and asked for again while unmet. */
public interface RequirementGuard {
    boolean isSatisfied();

    void request();
}
