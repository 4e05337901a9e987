/*
 * Value pair of a Mutex and an optional Subscriber, equal when both fields are equal.
 */
package app.session;

import internal.Intrinsics;

import subscribers.Subscriber;

import sync.Mutex;

public final class Dependency {
    public final Mutex mutex;
    /**
     * Mutable and part of equals and hashCode, so changing it while the object is a hash set
     * element or map key makes it impossible to find.
     */
    public Subscriber subscriber;

    public Dependency(Mutex mutex) {
        this.mutex = mutex;
        this.subscriber = null;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof Dependency)) {
            return false;
        }
        Dependency dependency = (Dependency) obj;
        return this.mutex.equals(dependency.mutex) && Intrinsics.areEqual(this.subscriber, dependency.subscriber);
    }

    @Override
    public final int hashCode() {
        int hash = this.mutex.hashCode() * 31;
        Subscriber subscriber = this.subscriber;
        // A null subscriber adds 0, so the hash is then just mutex.hashCode() * 31.
        return hash + (subscriber == null ? 0 : subscriber.hashCode());
    }

    @Override
    public final String toString() {
        return "Dependency(mutex=" + this.mutex + ", subscriber=" + this.subscriber + ")";
    }
}
