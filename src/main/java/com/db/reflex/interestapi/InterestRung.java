package com.db.reflex.interestapi;

/**
 * Per-rung bid and ask rates, limits and tradable flags. All fields are primitives, and until set
 * they are 0 and false, so a new rung is not tradable on either side.
 */
public class InterestRung implements Cloneable
{
    private double bidRate;
    private double askRate;
    private double bidLimit;
    private double askLimit;
    private boolean bidTradable;
    private boolean askTradable;

    /**
     * Make a clone of the instance
     * @return a clone of the instance
     * @throws CloneNotSupportedException
     */
    public Object clone() throws CloneNotSupportedException
    {
        // Object.clone copies all six primitive fields, so the copy shares no state with this
        // rung. The exception cannot occur here because the class implements Cloneable.
        return super.clone();
    }

    /**
     * Set the bid rate
     * @param bidRate the bid rate for this rung
     */
    public void setBidRate(double bidRate)
    {
        this.bidRate = bidRate;
    }


    /**
     * Get the bid rate
     * @return the bid rate for this rung
     */
    public double getBidRate()
    {
        return bidRate;
    }
    /**
     * Set the ask rate
     * @param askRate the ask rate for this rung
     */
    public void setAskRate(double askRate)
    {
        this.askRate = askRate;
    }


    /**
     * Get the ask rate
     * @return the ask rate for this rung
     */
    public double getAskRate()
    {
        return askRate;
    }

    /**
     * Set the bid limit for this rung
     * @param bidLimit the bid side limit for this rung
     */
    public void setBidLimit(double bidLimit)
    {
        this.bidLimit = bidLimit;
    }

    /**
     * Get the bid limit for this rung
     * @return the bid limit
     */
    public double getBidLimit()
    {
        return bidLimit;
    }

    /**
     * Set the ask limit
     * @param askLimit the ask limit for this rung
     */
    public void setAskLimit(double askLimit)
    {
        this.askLimit = askLimit;
    }

    /**
     * Get the ask limit
     * @return the ask limit for this rung
     */
    public double getAskLimit()
    {
        return askLimit;
    }

    /**
     * Is this rung bid tradable
     * @return true if this rung is bid tradable
     */
    public boolean isBidTradable()
    {
        return bidTradable;
    }

    /**
     * Set this rung as bid tradable
     * @param bidTradable true if this rung tradable on the bid side
     */
    public void setBidTradable(boolean bidTradable)
    {
        this.bidTradable = bidTradable;
    }

    /**
     * Returns true if this rung is ask tradable
     * @return true if this rung is ask tradable
     */
    public boolean isAskTradable()
    {
        return askTradable;
    }

    /**
     * Set this rung as ask tradable
     * @param askTradable true if this rung is tradable on the ask side
     */
    public void setAskTradable(boolean askTradable)
    {
        this.askTradable = askTradable;
    }

    /**
     * Lists the fields in declaration order, so log lines can be compared field by field.
     */
    public String toString() {
        return new StringBuffer()
                .append("InterestRung{")
                .append("bidRate=").append(bidRate)
                .append(", askRate=").append(askRate)
                .append(", bidLimit=").append(bidLimit)
                .append(", askLimit=").append(askLimit)
                .append(", bidTradable=").append(bidTradable)
                .append(", askTradable=").append(askTradable)
                .append('}')
                .toString();
    }
}
