/*
 * Holds the four position levels and a tradeable flag for one currency, read by category through
 * InterestConfigCache. Nothing here checks that the levels are in order. The tests treat a
 * position past a threshold, up to and including its backstop, as protected, and a position beyond
 * a backstop as a breach on that side.
 */
package com.db.reflex.messages.interestapi;

/**
 * Position limits of one currency: backstops outside thresholds, lower below upper.
 */
public class InterestCcyLimitsConfig {
    private double lowerBackstop;
    private double lowerThreshold;
    private double upperThreshold;
    private double upperBackstop;
    /**
     * When false, InterestPricerTest expects no rung of a pair using this currency to be tradable
     * on either side.
     */
    private boolean tradeable;

    public double getLowerBackstop() {
        return lowerBackstop;
    }

    public double getLowerThreshold() {
        return lowerThreshold;
    }

    public double getUpperThreshold() {
        return upperThreshold;
    }

    public double getUpperBackstop() {
        return upperBackstop;
    }

    public boolean isTradeable() {
        return tradeable;
    }

    public void setLowerBackstop(double lowerBackstop) {
        this.lowerBackstop = lowerBackstop;
    }

    public void setLowerThreshold(double lowerThreshold) {
        this.lowerThreshold = lowerThreshold;
    }

    public void setUpperThreshold(double upperThreshold) {
        this.upperThreshold = upperThreshold;
    }

    public void setUpperBackstop(double upperBackstop) {
        this.upperBackstop = upperBackstop;
    }

    public void setTradeable(boolean tradeable) {
        this.tradeable = tradeable;
    }
}
