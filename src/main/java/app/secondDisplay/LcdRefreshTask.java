/*
 * Works like LcdDrawTask but calls LcdDriver.refresh with order amount, advance payment and
 * balance.
 */
package app.secondDisplay;

import functions.Function2;

import lang.Unit;

import lcd.LcdDriver;

import uistate.FlowCollector;
import uistate.FlowFactory;

public final class LcdRefreshTask implements Function2 {
    public final int orderAmount;
    public final int advancePayment;
    public final int balance;

    public LcdRefreshTask(int orderAmount, int advancePayment, int balance, int changed) {
        this.orderAmount = orderAmount;
        this.advancePayment = advancePayment;
        this.balance = balance;
    }

    @Override
    public final Object invoke(Object collector, Object changed) {
        FlowCollector flowCollector = (FlowCollector) collector;
        ((Integer) changed).getClass();
        // Flags always come from the constant 1, unlike LcdDrawTask, which ORs 1 into its stored
        // mask.
        int flags = FlowFactory.changedFlags(1);
        LcdDriver.refresh(this.orderAmount, this.advancePayment, this.balance, flowCollector, flags);
        return Unit.INSTANCE;
    }
}
