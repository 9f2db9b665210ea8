/*
 * Builds a small two-pair market in memory, acts as its own InterestConfigCache, and prints each
 * pair's limits followed by its priced rungs. addCurrency stores a currency's limits and ARM
 * position. addPair stores a pair's pricing config, tick settings and spot rate. Config lookups
 * use the category and code joined by a slash, so main passes CATEGORY for all three category
 * names. With thresholds at plus or minus 10M, EUR at 12.5M is 2.5M past its upper threshold,
 * while GBP at 2M and USD at -3M stay inside theirs.
 */
package com.db.reflex.interestapi;

import com.db.reflex.cache.ArmCache;
import com.db.reflex.cache.SpotAdminConfigCache;
import com.db.reflex.cache.SpotRateCache;
import com.db.reflex.damping.DampedSpotRateCache;
import com.db.reflex.damping.DampedSpotRateCalculator;
import com.db.reflex.interestapi.limits.InterestLimitCalculator;
import com.db.reflex.interestapi.pricing.InterestPricer;
import com.db.reflex.messages.config.ArmPosition;
import com.db.reflex.messages.config.CcyConfig;
import com.db.reflex.messages.interestapi.InterestCcyLimitsConfig;
import com.db.reflex.messages.interestapi.InterestCcyPairConfig;
import com.db.reflex.messages.rates.OddPipAwarePrice;

import java.util.HashMap;
import java.util.Map;

/**
 * Prices EURUSD and GBPUSD from a small market, as a caller of the library does. The EUR position
 * is inside its upper protection zone, so the EURUSD bid is PROTECTED.
 */
public class InterestPricerExample implements InterestConfigCache {
    /**
     * The one category name: every config is stored and looked up under it.
     */
    private static final String CATEGORY = "DEFAULT";

    /**
     * Pair configs keyed as category and pair, such as DEFAULT/EURUSD; limits configs use category
     * and currency the same way.
     */
    private Map pairConfigs = new HashMap();
    private Map limitsConfigs = new HashMap();
    private ArmCache armCache = new ArmCache();
    private SpotAdminConfigCache spotConfigCache = new SpotAdminConfigCache();
    private SpotRateCache spotRateCache = new SpotRateCache();

    /**
     * Returns null for any pair not added under the given category, so any category other than
     * DEFAULT finds nothing.
     */
    public InterestCcyPairConfig getCcyPairConfig(String categoryName, String ccyPair) {
        return (InterestCcyPairConfig) pairConfigs.get(categoryName + "/" + ccyPair);
    }

    public InterestCcyLimitsConfig getCcyLimitsConfig(String categoryName, String ccy) {
        return (InterestCcyLimitsConfig) limitsConfigs.get(categoryName + "/" + ccy);
    }

    private void addCurrency(String ccy, double position) {
        InterestCcyLimitsConfig limits = new InterestCcyLimitsConfig();
        // Backstops lie outside the thresholds on both sides, lower below upper: -20M, -10M, 10M,
        // 20M.
        limits.setLowerBackstop(-20000000);
        limits.setLowerThreshold(-10000000);
        limits.setUpperThreshold(10000000);
        limits.setUpperBackstop(20000000);
        limits.setTradeable(true);
        limitsConfigs.put(CATEGORY + "/" + ccy, limits);

        ArmPosition armPosition = new ArmPosition();
        armPosition.setAmount(position);
        armCache.putArmPosition(ccy, armPosition);
    }

    private void addPair(String ccyPair, double bid, double ask) {
        InterestCcyPairConfig config = new InterestCcyPairConfig();
        config.setBasisLeft(true);
        config.setTradable(true);
        // Each 1M bandwidth past a threshold adds 2 pips to a protected price's offset;
        // InterestLimitCalculatorTest rounds 2.5M past to 3 bandwidths, an offset of 6 ticks.
        config.setProtectionAmount(1000000);
        config.setProtectionPips(2);
        config.setProtectionBandwidth(1000000);
        // EURUSD's quote of 1.1000/1.1002 is 2 ticks wide, under this 4-tick minimum, while
        // GBPUSD's 5 ticks is not.
        config.setMinSpread(4);
        config.setStepPips(2);
        config.setMinAmount(500000);
        config.setRoundingAmount(100000);
        // Five rungs of 2M on each side, matching maxRungCount.
        config.setBidRungAmountOverrides(new double[] { 2000000, 2000000, 2000000, 2000000, 2000000 });
        config.setAskRungAmountOverrides(new double[] { 2000000, 2000000, 2000000, 2000000, 2000000 });
        config.setMaxRungCount(5);
        pairConfigs.put(CATEGORY + "/" + ccyPair, config);

        CcyConfig ccyConfig = new CcyConfig();
        // A tick and rounding step of 0.0001 match the fourth decimal of the quotes added below.
        ccyConfig.setTicksize(0.0001);
        ccyConfig.setRoundingTicks(0.0001);
        spotConfigCache.putCcyConfig(ccyPair, ccyConfig);

        OddPipAwarePrice rate = new OddPipAwarePrice();
        rate.setBid(bid);
        rate.setAsk(ask);
        rate.setTradeable(true);
        spotRateCache.putRate(ccyPair, rate);
    }

    public static void main(String[] args) {
        InterestPricerExample market = new InterestPricerExample();
        market.addCurrency("EUR", 12500000);
        market.addCurrency("GBP", 2000000);
        market.addCurrency("USD", -3000000);
        market.addPair("EURUSD", 1.1000, 1.1002);
        market.addPair("GBPUSD", 1.2700, 1.2705);

        // The calculator and the pricer read the same caches, and InterestPricerTest shows a pair
        // added after the pricer is built gets no rungs, so every add call has to come first.
        InterestLimitCalculator limitCalculator = new InterestLimitCalculator(market, market.spotConfigCache, market.armCache);
        InterestPricer pricer = new InterestPricer(market, market.spotConfigCache, market.spotRateCache, market.armCache,
                new DampedSpotRateCache(), new DampedSpotRateCalculator(), new HashMap());

        String[] ccyPairs = { "EURUSD", "GBPUSD" };
        for (int i = 0; i < ccyPairs.length; i++) {
            // Never null here, because addPair stored a rate for both pairs; the limits are
            // computed from its raw bid and ask.
            OddPipAwarePrice rate = market.spotRateCache.getRate(ccyPairs[i]);
            System.out.println(ccyPairs[i] + " " + limitCalculator.getLimits(ccyPairs[i], CATEGORY, CATEGORY, CATEGORY, rate.getBid(), rate.getAsk()));
            InterestRung[] rungs = pricer.priceInterestRungs(ccyPairs[i], CATEGORY, CATEGORY, CATEGORY);
            for (int j = 0; j < rungs.length; j++) {
                System.out.println("  " + rungs[j]);
            }
        }
    }
}
