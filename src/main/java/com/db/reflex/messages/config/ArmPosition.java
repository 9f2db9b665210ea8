package com.db.reflex.messages.config;

/**
 * The position held in one currency.
 */
public class ArmPosition {
    private double amount;

    public double getAmount() {
        return amount;
    }

    public void setAmount(double amount) {
        this.amount = amount;
    }
}
