package com.db.reflex.messages.config;

/**
 * Spot settings of one currency pair. The tick size is the price of one tick, such as 0.0001, and
 * the rounding ticks the price step that a price is rounded to.
 */
public class CcyConfig {
    private boolean calculated;
    private double ticksize;
    private double roundingTicks;

    public boolean isCalculated() {
        return calculated;
    }

    public double getTicksize() {
        return ticksize;
    }

    public double getRoundingTicks() {
        return roundingTicks;
    }

    public void setCalculated(boolean calculated) {
        this.calculated = calculated;
    }

    public void setTicksize(double ticksize) {
        this.ticksize = ticksize;
    }

    public void setRoundingTicks(double roundingTicks) {
        this.roundingTicks = roundingTicks;
    }
}
