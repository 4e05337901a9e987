/*
 * Wraps a single non-null session id, with equality, hashing and text all based on that id.
 */
package app.session;

import internal.Intrinsics;

import util.MessageDisplay;

public final class SessionDetails {
    public final String sessionId;

    public SessionDetails(String sessionId) {
        // A null id fails here, which lets hashCode call sessionId.hashCode() without a null
        // check.
        Intrinsics.checkNotNullParameter(sessionId, "sessionId");
        this.sessionId = sessionId;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SessionDetails)) {
            return false;
        }
        return Intrinsics.areEqual(this.sessionId, ((SessionDetails) obj).sessionId);
    }

    @Override
    public final int hashCode() {
        return this.sessionId.hashCode();
    }

    @Override
    public final String toString() {
        return MessageDisplay.buildString(new StringBuilder("SessionDetails(sessionId="), this.sessionId, ')');
    }
}
