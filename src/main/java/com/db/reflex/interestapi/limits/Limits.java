/*
 * Holds the bid and ask result of a limit calculation: an amount, a price offset and a status for
 * each side. PairCalculator.calculate in InterestLimitCalculator fills one per call, setting both
 * amounts and statuses and setting an offset only on a PROTECTED side, so offsets otherwise stay
 * 0. Statuses are checked against the three constants both when set and when read, so a status
 * must be set before its getter is called.
 */
package com.db.reflex.interestapi.limits;

public class Limits {
    public static final int NORMAL = 0;
    public static final int PROTECTED = 1;
    public static final int BACKSTOP_BREACH = 2;

    private double bidOffset;
    private double bidAmount;
    private double askOffset;
    private double askAmount;

    /**
     * -1 marks a side whose status was never set; it is outside the three allowed values, so the
     * status getters throw on it and toString prints UNDEFINED.
     */
    private int bidStatus = -1;
    private int askStatus = -1;

    public Limits() {

    }

    /**
     * Sets only amounts and offsets; both statuses stay at -1, so getBidStatus and getAskStatus
     * throw until the matching setter runs.
     */
    public Limits(double bidOffset, double bidAmount, double askOffset, double askAmount) {
        this.bidOffset = bidOffset;
        this.bidAmount = bidAmount;
        this.askOffset = askOffset;
        this.askAmount = askAmount;
    }

    public double getBidOffset() {
        return bidOffset;
    }

    public double getBidAmount() {
        return bidAmount;
    }

    public double getAskOffset() {
        return askOffset;
    }

    public double getAskAmount() {
        return askAmount;
    }

    public void setBidOffset(double bidOffset) {
        this.bidOffset = bidOffset;
    }

    public void setBidAmount(double bidAmount) {
        this.bidAmount = bidAmount;
    }

    public void setAskOffset(double askOffset) {
        this.askOffset = askOffset;
    }

    public void setAskAmount(double askAmount) {
        this.askAmount = askAmount;
    }

    public void setBidStatus(int bidStatus) {
        // Only 0, 1 and 2 are accepted; a value such as 3 throws before assignment, leaving the
        // previous status unchanged.
        if(bidStatus != NORMAL && bidStatus != PROTECTED && bidStatus != BACKSTOP_BREACH) {
            throw new RuntimeException("Unkown bid status: " + bidStatus);
        }
        this.bidStatus = bidStatus;
    }

    public void setAskStatus(int askStatus) {
        if(askStatus != NORMAL && askStatus != PROTECTED && askStatus != BACKSTOP_BREACH) {
            throw new RuntimeException("Unkown ask status: " + askStatus);
        }
        this.askStatus = askStatus;
    }

    public int getBidStatus() {
        // Rejects the initial -1, so reading a status that was never set fails instead of
        // returning a value that is not one of the constants.
        if(bidStatus != NORMAL && bidStatus != PROTECTED && bidStatus != BACKSTOP_BREACH) {
            throw new RuntimeException("Unkown bid status: " + bidStatus);
        }
        return bidStatus;
    }

    public int getAskStatus() {
        if(askStatus != NORMAL && askStatus != PROTECTED && askStatus != BACKSTOP_BREACH) {
            throw new RuntimeException("Unkown ask status: " + askStatus);
        }
        return askStatus;
    }

    public String toString() {
        // Stays UNDEFINED when no case matches, as for the initial -1, so toString never throws on
        // an unset status.
        String bidStatusString = "UNDEFINED";
        switch (bidStatus) {
            case NORMAL:
                bidStatusString = "NORMAL";
                break;
            case PROTECTED:
                bidStatusString = "PROTECTED";
                break;
            case BACKSTOP_BREACH:
                bidStatusString = "BACKSTOP_BREACH";
                break;
        }

        String askStatusString = "UNDEFINED";
        switch (askStatus) {
            case NORMAL:
                askStatusString = "NORMAL";
                break;
            case PROTECTED:
                askStatusString = "PROTECTED";
                break;
            case BACKSTOP_BREACH:
                askStatusString = "BACKSTOP_BREACH";
                break;
        }

        return new StringBuffer()
                .append("Limits ")
                .append("[bidAmount=").append(bidAmount)
                .append(",bidOffset=").append(bidOffset)
                .append(",bidStatus=").append(bidStatusString)
                .append(",askAmount=").append(askAmount)
                .append(",askOffset=").append(askOffset)
                .append(",askStatus=").append(askStatusString)
                .append("]")
                .toString();
    }
}
