/*
 * Immutable value for one second-display update: three amounts and the millisecond time it was
 * built. Equality covers all four fields.
 */
package app.secondDisplay;

import util.MessageDisplay;

import reporting.ErrorReporter;

public final class SecondDisplayData {
    public final int orderAmount;
    public final int advancePayment;
    public final int balance;
    public final long orderTime;

    public SecondDisplayData(int orderAmount, int advancePayment, int balance, long orderTime) {
        this.orderAmount = orderAmount;
        this.advancePayment = advancePayment;
        this.balance = balance;
        this.orderTime = orderTime;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof SecondDisplayData)) {
            return false;
        }
        SecondDisplayData secondDisplayData = (SecondDisplayData) obj;
        // orderTime takes part in equality, so two updates with the same amounts built at
        // different milliseconds are unequal.
        return this.orderAmount == secondDisplayData.orderAmount && this.advancePayment == secondDisplayData.advancePayment && this.balance == secondDisplayData.balance && this.orderTime == secondDisplayData.orderTime;
    }

    @Override
    public final int hashCode() {
        // Folds orderAmount, advancePayment and balance in that order through
        // MessageDisplay.hashStep with 31 at each step, then adds the hash of orderTime.
        return Long.hashCode(this.orderTime) + MessageDisplay.hashStep(this.balance, MessageDisplay.hashStep(this.advancePayment, Integer.hashCode(this.orderAmount) * 31, 31), 31);
    }

    @Override
    public final String toString() {
        StringBuilder builder = ErrorReporter.startBuilder("SecondDisplayData(orderAmount=", this.orderAmount, ", advancePayment=", this.advancePayment, ", balance=");
        builder.append(this.balance);
        builder.append(", orderTime=");
        builder.append(this.orderTime);
        builder.append(")");
        return builder.toString();
    }
}
