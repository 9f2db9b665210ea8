package com.db.reflex.interestapi.limits;

import com.db.reflex.interestapi.TestMarket;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

public class InterestLimitCalculatorTest {
    private TestMarket market = new TestMarket();
    private InterestLimitCalculator calculator = new InterestLimitCalculator(market, market.spotConfigCache, market.armCache);

    /**
     * Limits of EURUSD at a mid of 1.25, so USD lots are divided by 1.25.
     */
    private Limits limits(double eurPosition, double usdPosition) {
        market.position("EUR", eurPosition);
        market.position("USD", usdPosition);
        return calculator.getLimits("EURUSD", "PAIR", "LEFT", "RIGHT", 1.2499, 1.2501);
    }

    private void assertNormal(Limits limits, double bidAmount, double askAmount) {
        assertEquals(Limits.NORMAL, limits.getBidStatus());
        assertEquals(Limits.NORMAL, limits.getAskStatus());
        assertEquals(bidAmount, limits.getBidAmount(), 1e-6);
        assertEquals(askAmount, limits.getAskAmount(), 1e-6);
        assertEquals(0, limits.getBidOffset(), 0);
        assertEquals(0, limits.getAskOffset(), 0);
    }

    @Test
    public void normalTakesTheSmallerThresholdLotsRaisedToTheBasisLotsToZero() {
        // Bid: min(EUR buy to threshold 18M, USD sell to threshold 5M / 1.25) raised to EUR buy to
        // zero 8M. Ask: min(EUR sell to threshold 2M, USD buy to threshold 15M / 1.25).
        assertNormal(limits(-8000000, -5000000), 8000000, 2000000);

        // With basis right the lots to zero are USD's, swapped: the ask is raised to USD buy to
        // zero 5M / 1.25.
        market.pairConfig.setBasisLeft(false);
        assertNormal(limits(-8000000, -5000000), 4000000, 4000000);
    }

    @Test
    public void protectedOffersTheProtectionAmountAtAnOffsetAwayFromTheMarket() {
        // 2.5M past the upper threshold is 2.5 bandwidths, rounded to 3, times 2 pips, below the bid
        Limits limits = limits(12500000, 0);
        assertEquals(Limits.PROTECTED, limits.getBidStatus());
        assertEquals(1000000, limits.getBidAmount(), 0);
        assertEquals(-6, limits.getBidOffset(), 1e-9);
        assertEquals(Limits.NORMAL, limits.getAskStatus());

        // 2.4M past the lower threshold rounds to 2 bandwidths, above the ask
        limits = limits(-12400000, 0);
        assertEquals(Limits.PROTECTED, limits.getAskStatus());
        assertEquals(1000000, limits.getAskAmount(), 0);
        assertEquals(4, limits.getAskOffset(), 1e-9);
        assertEquals(Limits.NORMAL, limits.getBidStatus());

        // exactly at the backstop is still protected
        assertEquals(Limits.PROTECTED, limits(20000000, 0).getBidStatus());
    }

    @Test
    public void backstopBreachOffersNothingOnTheBreachedSide() {
        Limits limits = limits(20000001, 0);
        assertEquals(Limits.BACKSTOP_BREACH, limits.getBidStatus());
        assertEquals(0, limits.getBidAmount(), 0);
        assertEquals(Limits.NORMAL, limits.getAskStatus());

        // with basis right, USD beyond its upper backstop breaches the ask
        market.pairConfig.setBasisLeft(false);
        limits = limits(0, 20000001);
        assertEquals(Limits.BACKSTOP_BREACH, limits.getAskStatus());
        assertEquals(Limits.NORMAL, limits.getBidStatus());
    }

    @Test
    public void refusesAnInvalidPairAndACurrencyWithNoPosition() {
        RuntimeException e = assertThrows(RuntimeException.class,
                () -> calculator.getLimits("EURUS", "PAIR", "LEFT", "RIGHT", 1.1, 1.1));
        assertEquals("Invalid ccy pair: EURUS", e.getMessage());

        e = assertThrows(RuntimeException.class,
                () -> calculator.getLimits("EURJPY", "PAIR", "LEFT", "RIGHT", 1.1, 1.1));
        assertEquals("No arm position for JPY", e.getMessage());
    }
}
