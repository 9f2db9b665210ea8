/*
 * Stand-in for the price engine's calculated price cache, which is not part of this library. It
 * does no crossing, damping or interpolation: a pair's price is its rate in the SpotRateCache.
 */
package com.db.reflex.crosscalculator;

import com.db.reflex.cache.ArmCache;
import com.db.reflex.cache.CrossDependenciesCache;
import com.db.reflex.cache.SpotAdminConfigCache;
import com.db.reflex.cache.SpotRateCache;
import com.db.reflex.damping.DampedSpotRateCache;
import com.db.reflex.damping.DampedSpotRateCalculator;
import com.db.reflex.messages.rates.OddPipAwarePrice;

import java.util.Map;

public class CalculatedPriceCacheImpl implements CalculatedPriceCache {
    private SpotRateCache spotCache;

    public CalculatedPriceCacheImpl(SpotAdminConfigCache spotConfigCache,
                                    ArmCache armCache,
                                    SpotRateCache spotCache,
                                    CrossDependenciesCache crossDependenciesCache,
                                    DampedSpotRateCache dampedSpotRateCache,
                                    DampedSpotRateCalculator dampedSpotRateCalculator,
                                    boolean damping,
                                    Map interpTicksMap) {
        this.spotCache = spotCache;
    }

    public CalculatedPrice getPrice(String ccyPair) {
        OddPipAwarePrice rate = spotCache.getRate(ccyPair);
        return rate == null ? null : new CalculatedPrice(ccyPair, rate);
    }
}
