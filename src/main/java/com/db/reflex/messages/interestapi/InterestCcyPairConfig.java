/*
 * Holds the pricing, protection and rung-splitting settings of one currency pair as plain fields
 * with getters and setters. The limit calculator and the pricer read it through
 * InterestConfigCache.
 */
package com.db.reflex.messages.interestapi;

/**
 * Pricing and protection settings of one currency pair. Spreads and steps are in ticks, amounts in
 * the left currency.
 */
public class InterestCcyPairConfig {
    /**
     * Chooses whose lots-to-zero floor applies: true raises the bid to the left currency's, false
     * raises the ask to the right currency's, as InterestLimitCalculatorTest traces.
     */
    private boolean basisLeft;
    private boolean tradable;
    /**
     * The amount offered on a protected side, offered only on its first rung.
     */
    private double protectionAmount;
    /**
     * Offset ticks added per protectionBandwidth of position past the threshold.
     */
    private double protectionPips;
    private double protectionBandwidth;
    /**
     * In ticks: a quote narrower than this is widened around its mid.
     */
    private double minSpread;
    /**
     * Ticks between rungs; with 2, the test bid steps 1.1000, 1.0998, 1.0996.
     */
    private double stepPips;
    private double minAmount;
    /**
     * Rung amounts are rounded to this step; in the test, a 1,550,000 bid remainder shows as a
     * 1,500,000 rung.
     */
    private double roundingAmount;
    /**
     * Amount per rung by index; the setters keep the arrays as given, without copying.
     */
    private double[] bidRungAmountOverrides;
    private double[] askRungAmountOverrides;
    /**
     * Caps the number of rungs; with 2, the test gets exactly two.
     */
    private int maxRungCount;

    public boolean isBasisLeft() {
        return basisLeft;
    }

    public boolean isTradable() {
        return tradable;
    }

    public double getProtectionAmount() {
        return protectionAmount;
    }

    public double getProtectionPips() {
        return protectionPips;
    }

    public double getProtectionBandwidth() {
        return protectionBandwidth;
    }

    public double getMinSpread() {
        return minSpread;
    }

    public double getStepPips() {
        return stepPips;
    }

    public double getMinAmount() {
        return minAmount;
    }

    public double getRoundingAmount() {
        return roundingAmount;
    }

    public double[] getBidRungAmountOverrides() {
        return bidRungAmountOverrides;
    }

    public double[] getAskRungAmountOverrides() {
        return askRungAmountOverrides;
    }

    public int getMaxRungCount() {
        return maxRungCount;
    }

    public void setBasisLeft(boolean basisLeft) {
        this.basisLeft = basisLeft;
    }

    public void setTradable(boolean tradable) {
        this.tradable = tradable;
    }

    public void setProtectionAmount(double protectionAmount) {
        this.protectionAmount = protectionAmount;
    }

    public void setProtectionPips(double protectionPips) {
        this.protectionPips = protectionPips;
    }

    public void setProtectionBandwidth(double protectionBandwidth) {
        this.protectionBandwidth = protectionBandwidth;
    }

    public void setMinSpread(double minSpread) {
        this.minSpread = minSpread;
    }

    public void setStepPips(double stepPips) {
        this.stepPips = stepPips;
    }

    public void setMinAmount(double minAmount) {
        this.minAmount = minAmount;
    }

    public void setRoundingAmount(double roundingAmount) {
        this.roundingAmount = roundingAmount;
    }

    public void setBidRungAmountOverrides(double[] bidRungAmountOverrides) {
        this.bidRungAmountOverrides = bidRungAmountOverrides;
    }

    public void setAskRungAmountOverrides(double[] askRungAmountOverrides) {
        this.askRungAmountOverrides = askRungAmountOverrides;
    }

    public void setMaxRungCount(int maxRungCount) {
        this.maxRungCount = maxRungCount;
    }
}
