/*
 * Outcome that pairs a parsed TossPaymentResult with a raw string. equals and hashCode use both
 * fields, while TossPaymentHandler.handleResult reads only the parsed result.
 */
package app.progress;

import util.MessageDisplay;

import java.util.Objects;

import app.payment.toss.TossPaymentResult;

public final class ResultEvent extends TossOutcome {
    public final TossPaymentResult result;
    public final String raw;

    public ResultEvent(TossPaymentResult result, String raw) {
        this.result = result;
        this.raw = raw;
    }

    public boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ResultEvent)) {
            return false;
        } else {
            ResultEvent that = (ResultEvent) other;
            if (!Objects.equals(this.result, that.result)) {
                return false;
            } else if (!Objects.equals(this.raw, that.raw)) {
                return false;
            } else {
                return true;
            }
        }
    }

    public int hashCode() {
        // Combines the two field hashes with the usual 31 multiplier. A null raw adds 0. For
        // example, result hash 2 and raw hash 5 give 2*31 + 5 = 67.
        int hash = this.result.hashCode() * 31;
        String raw = this.raw;
        return hash + (raw == null ? 0 : raw.hashCode());
    }

    public String toString() {
        return MessageDisplay.buildString(new StringBuilder("Result(result=").append(
                this.result).append(", raw="), this.raw, ')');
    }
}
