/*
 * Carries one bid/ask quote, its odd-pip placement and a tradeable flag as plain mutable fields.
 * InterestPricerTest shows that placement 0 makes the pricer fall back to the odd pip held in
 * ArmCache.
 */
package com.db.reflex.messages.rates;

/**
 * A bid and ask rate, with the placement of its odd pip: -1, 0 or 1.
 */
public class OddPipAwarePrice {
    private double bid;
    private double ask;
    private int oddPipPlacement;
    private boolean tradeable;

    public double getBid() {
        return bid;
    }

    public double getAsk() {
        return ask;
    }

    public int getOddPipPlacement() {
        return oddPipPlacement;
    }

    public boolean isTradeable() {
        return tradeable;
    }

    public void setBid(double bid) {
        this.bid = bid;
    }

    public void setAsk(double ask) {
        this.ask = ask;
    }

    public void setOddPipPlacement(int oddPipPlacement) {
        this.oddPipPlacement = oddPipPlacement;
    }

    public void setTradeable(boolean tradeable) {
        this.tradeable = tradeable;
    }
}
