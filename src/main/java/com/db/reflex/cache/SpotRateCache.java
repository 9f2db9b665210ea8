package com.db.reflex.cache;

import com.db.reflex.messages.rates.OddPipAwarePrice;

import java.util.HashMap;
import java.util.Map;

/**
 * The current spot rate per currency pair.
 */
public class SpotRateCache {
    private Map rates = new HashMap();

    /**
     * @return the current rate of the currency pair, or null when it has none
     */
    public OddPipAwarePrice getRate(String ccyPair) {
        return (OddPipAwarePrice) rates.get(ccyPair);
    }

    public void putRate(String ccyPair, OddPipAwarePrice rate) {
        rates.put(ccyPair, rate);
    }
}
