/*
 * Outcome that carries an error text when the socket cannot be opened or a send is rejected. Two
 * instances are equal when their messages are equal, and toString renders the value as
 * ConnectFail(message=...).
 */
package app.progress;

import util.MessageDisplay;

import java.util.Objects;

public final class ConnectFailed extends TossOutcome {
    public final String message;

    public ConnectFailed(String message) {
        this.message = message;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ConnectFailed)) {
            return false;
        } else {
            ConnectFailed that = (ConnectFailed) other;
            // Objects.equals treats two null messages as equal.
            if (!Objects.equals(this.message, that.message)) {
                return false;
            }

            return true;
        }
    }

    public int hashCode() {
        return this.message.hashCode();
    }

    public String toString() {
        return MessageDisplay.buildString(new StringBuilder("ConnectFail(message="), this.message, ')');
    }
}
