/*
 * Carries one second-display draw request as a two-argument callback: invoke hands the stored
 * amounts, the order time, the defaults mask and the given collector to LcdDriver.draw.
 */
package app.secondDisplay;

import functions.Function2;

import lang.Unit;

import lcd.LcdDriver;

import uistate.FlowCollector;
import uistate.FlowFactory;

public final class LcdDrawTask implements Function2 {
    public final int orderAmount;
    public final int balance;
    public final long orderTime;
    public final int changed;
    public final int defaults;

    public LcdDrawTask(int orderAmount, int balance, long orderTime, int changed, int defaults) {
        this.orderAmount = orderAmount;
        this.balance = balance;
        this.orderTime = orderTime;
        this.changed = changed;
        this.defaults = defaults;
    }

    @Override
    public final Object invoke(Object collector, Object changedArgument) {
        FlowCollector flowCollector = (FlowCollector) collector;
        ((Integer) changedArgument).getClass();
        // Bit 0 is forced on before FlowFactory derives the flags, e.g. a changed value of 4
        // becomes 5.
        int flags = FlowFactory.changedFlags(this.changed | 1);
        LcdDriver.draw(this.orderAmount, this.balance, this.orderTime, flowCollector, flags, this.defaults);
        return Unit.INSTANCE;
    }
}
