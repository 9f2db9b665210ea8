/*
 * Prices EURUSD from TestMarket and checks rung rates, limits and tradable flags. The cases cover
 * normal splitting, the rung cap, min-spread widening with odd-pip rounding, protection, backstop
 * breach, an untradable currency and missing prices. Each check builds a fresh pricer, so market
 * changes made beforehand are seen.
 */
package com.db.reflex.interestapi.pricing;

import com.db.reflex.damping.DampedSpotRateCache;
import com.db.reflex.damping.DampedSpotRateCalculator;
import com.db.reflex.interestapi.InterestRung;
import com.db.reflex.interestapi.TestMarket;
import com.db.reflex.messages.interestapi.InterestCcyLimitsConfig;

import java.util.HashMap;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

public class InterestPricerTest {
    private TestMarket market = new TestMarket();

    private InterestPricer pricer() {
        return new InterestPricer(market, market.spotConfigCache, market.spotRateCache, market.armCache,
                new DampedSpotRateCache(), new DampedSpotRateCalculator(), new HashMap());
    }

    private InterestRung[] price() {
        // TestMarket ignores these category names.
        return pricer().priceInterestRungs("EURUSD", "PAIR", "LEFT", "RIGHT");
    }

    private void assertRung(InterestRung rung, double bidRate, double bidLimit, double askRate, double askLimit) {
        // Rates are compared to 1e-9 and amounts to 1e-6.
        assertEquals(bidRate, rung.getBidRate(), 1e-9);
        assertEquals(bidLimit, rung.getBidLimit(), 1e-6);
        assertEquals(askRate, rung.getAskRate(), 1e-9);
        assertEquals(askLimit, rung.getAskLimit(), 1e-6);
    }

    @Test
    public void splitsTheLimitsIntoRungsSteppedAwayFromThePrice() {
        // bid limit 5,550,000 in rungs of 2M; ask limit 10M / 1.1001 in rungs of 3M
        market.position("EUR", 4450000);
        // With USD flat, the ask limit of 10M / 1.1001 is about 9,090,083, which fills three 3M
        // rungs.
        InterestRung[] rungs = price();

        // Four rungs, under the cap of five.
        assertEquals(4, rungs.length);
        assertRung(rungs[0], 1.1000, 2000000, 1.1002, 3000000);
        assertRung(rungs[1], 1.0998, 2000000, 1.1004, 3000000);
        assertRung(rungs[2], 1.0996, 1500000, 1.1006, 3000000);
        assertRung(rungs[3], 1.0994, 0, 1.1008, 500000);
        for (int i = 0; i < rungs.length; i++) {
            assertTrue(rungs[i].isBidTradable() && rungs[i].isAskTradable());
        }
    }

    @Test
    public void stopsAtTheMaxRungCount() {
        market.pairConfig.setMaxRungCount(2);
        InterestRung[] rungs = price();

        assertEquals(2, rungs.length);
        assertRung(rungs[1], 1.0998, 2000000, 1.1004, 3000000);
    }

    @Test
    public void widensToTheMinSpreadRoundingTowardsTheOddPip() {
        // widened to 3 ticks around 1.10008: 1.09993 / 1.10023, rounded up
        market.pairConfig.setMinSpread(3);
        // The mid becomes (1.1000 + 1.10016) / 2 = 1.10008.
        market.rate.setAsk(1.10016);

        // the price's placement is inverted
        market.rate.setOddPipPlacement(-1);
        // Rounding up, as in RounderTest, turns 1.09993 into 1.1000 and 1.10023 into 1.1003.
        assertRung(price()[0], 1.1000, 2000000, 1.1003, 3000000);

        // placement 0 takes the odd pip from ArmCache
        market.rate.setOddPipPlacement(0);
        market.armCache.putOddPip("EURUSD", 1);
        // ArmCache's 1 is used uninverted, giving the same upward rounding.
        assertRung(price()[0], 1.1000, 2000000, 1.1003, 3000000);
    }

    @Test
    public void aProtectedSideOffersTheProtectionOnItsFirstRungOnly() {
        // bid offset -6 ticks
        market.position("EUR", 12500000);
        InterestRung[] rungs = price();

        // 1.1000 - 6 × 0.0001 = 1.0994 with the 1M protection amount, while the ask stays normal.
        assertRung(rungs[0], 1.0994, 1000000, 1.1002, 3000000);
        assertTrue(rungs[0].isBidTradable());
        assertFalse(rungs[1].isBidTradable());
        assertTrue(rungs[1].isAskTradable());

        // ask offset 4 ticks
        market.position("EUR", -12400000);
        rungs = price();
        // 1.1002 + 4 × 0.0001.
        assertEquals(1.1006, rungs[0].getAskRate(), 1e-9);
        assertEquals(1000000, rungs[0].getAskLimit(), 0);
        assertFalse(rungs[1].isAskTradable());
    }

    @Test
    public void aBackstopSideHasNoAmountAndIsNotTradable() {
        // One unit beyond the 20M upper backstop.
        market.position("EUR", 20000001);
        InterestRung[] rungs = price();

        assertTrue(rungs.length > 0);
        for (int i = 0; i < rungs.length; i++) {
            assertEquals(0, rungs[i].getBidLimit(), 0);
            assertFalse(rungs[i].isBidTradable());
            assertTrue(rungs[i].isAskTradable());
        }
    }

    @Test
    public void anUntradableCurrencyMakesNoRungTradable() {
        ((InterestCcyLimitsConfig) market.limitsConfigs.get("USD")).setTradeable(false);
        // USD's flag affects both sides of EURUSD.
        InterestRung[] rungs = price();

        assertTrue(rungs.length > 0);
        for (int i = 0; i < rungs.length; i++) {
            assertFalse(rungs[i].isBidTradable() || rungs[i].isAskTradable());
        }
    }

    @Test
    public void noPriceOrAPairAddedAfterThePricerGivesNoRungs() {
        InterestPricer pricer = pricer();
        // Added after the pricer was built, so it gets no rungs despite having a config and a
        // rate.
        market.spotConfigCache.putCcyConfig("GBPUSD", market.ccyConfig);
        market.spotRateCache.putRate("GBPUSD", market.rate);
        assertEquals(0, pricer.priceInterestRungs("GBPUSD", "PAIR", "LEFT", "RIGHT").length);

        // A null rate gives an empty array rather than an exception.
        market.spotRateCache.putRate("EURUSD", null);
        assertEquals(0, pricer.priceInterestRungs("EURUSD", "PAIR", "LEFT", "RIGHT").length);
    }
}
