/*
 * Provides a single-pair EURUSD market for the interest tests and serves as their
 * InterestConfigCache. Its config lookups ignore the category, so any category names work. Fields
 * are public and hold the same objects placed in the caches, so a test can change a setting or the
 * rate in place, or call position, before pricing. The next limit or pricing call then sees the
 * change.
 */
package com.db.reflex.interestapi;

import com.db.reflex.cache.ArmCache;
import com.db.reflex.cache.SpotAdminConfigCache;
import com.db.reflex.cache.SpotRateCache;
import com.db.reflex.messages.config.ArmPosition;
import com.db.reflex.messages.config.CcyConfig;
import com.db.reflex.messages.interestapi.InterestCcyLimitsConfig;
import com.db.reflex.messages.interestapi.InterestCcyPairConfig;
import com.db.reflex.messages.rates.OddPipAwarePrice;

import java.util.HashMap;
import java.util.Map;

/**
 * EURUSD at 1.1000/1.1002 with flat positions, thresholds at +-10M and backstops at +-20M. Every
 * category gets the same configuration.
 */
public class TestMarket implements InterestConfigCache {
    /**
     * One config is returned for every pair and category.
     */
    public InterestCcyPairConfig pairConfig = new InterestCcyPairConfig();
    /**
     * Keyed by bare currency code rather than by category and code.
     */
    public Map limitsConfigs = new HashMap();
    public CcyConfig ccyConfig = new CcyConfig();
    /**
     * The same object is stored in spotRateCache, so editing it changes the cached rate.
     */
    public OddPipAwarePrice rate = new OddPipAwarePrice();
    public ArmCache armCache = new ArmCache();
    public SpotAdminConfigCache spotConfigCache = new SpotAdminConfigCache();
    public SpotRateCache spotRateCache = new SpotRateCache();

    public TestMarket() {
        pairConfig.setBasisLeft(true);
        pairConfig.setTradable(true);
        pairConfig.setProtectionAmount(1000000);
        pairConfig.setProtectionPips(2);
        pairConfig.setProtectionBandwidth(1000000);
        // At 1 tick, the 2-tick quote is never widened unless a test raises this.
        pairConfig.setMinSpread(1);
        pairConfig.setStepPips(2);
        pairConfig.setMinAmount(500000);
        pairConfig.setRoundingAmount(100000);
        pairConfig.setBidRungAmountOverrides(new double[] { 2000000, 2000000, 2000000, 2000000, 2000000 });
        // Ask rungs of 3M against bid rungs of 2M let assertions tell the two sides apart.
        pairConfig.setAskRungAmountOverrides(new double[] { 3000000, 3000000, 3000000, 3000000, 3000000 });
        pairConfig.setMaxRungCount(5);

        ccyConfig.setTicksize(0.0001);
        ccyConfig.setRoundingTicks(0.0001);
        spotConfigCache.putCcyConfig("EURUSD", ccyConfig);

        rate.setBid(1.1000);
        rate.setAsk(1.1002);
        rate.setTradeable(true);
        spotRateCache.putRate("EURUSD", rate);

        String[] ccys = { "EUR", "USD" };
        for (int i = 0; i < ccys.length; i++) {
            InterestCcyLimitsConfig limits = new InterestCcyLimitsConfig();
            limits.setLowerBackstop(-20000000);
            limits.setLowerThreshold(-10000000);
            limits.setUpperThreshold(10000000);
            limits.setUpperBackstop(20000000);
            limits.setTradeable(true);
            limitsConfigs.put(ccys[i], limits);
            position(ccys[i], 0);
        }
    }

    /**
     * Replaces the currency's position with a new ArmPosition rather than editing the old one.
     */
    public void position(String ccy, double amount) {
        ArmPosition position = new ArmPosition();
        position.setAmount(amount);
        armCache.putArmPosition(ccy, position);
    }

    public InterestCcyPairConfig getCcyPairConfig(String categoryName, String ccyPair) {
        return pairConfig;
    }

    public InterestCcyLimitsConfig getCcyLimitsConfig(String categoryName, String ccy) {
        return (InterestCcyLimitsConfig) limitsConfigs.get(ccy);
    }
}
