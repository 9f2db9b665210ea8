/*
 * Stand-in for the price engine's calculated price, which is not part of this library. It adds no
 * ladder spread: the laddered price is a copy of the pair's spot rate.
 */
package com.db.reflex.crosscalculator;

import com.db.reflex.messages.rates.OddPipAwarePrice;

import java.util.Map;

public class CalculatedPrice {
    private String ccyPair;
    private OddPipAwarePrice rate;

    public CalculatedPrice(String ccyPair, OddPipAwarePrice rate) {
        this.ccyPair = ccyPair;
        this.rate = rate;
    }

    /**
     * @return a new copy of the rate, as callers change it, or null when ladderMap holds no ladder
     * for the pair
     */
    public OddPipAwarePrice getPrice(String ccy, int amount, Map ladderMap) {
        if (!ladderMap.containsKey(ccyPair)) {
            return null;
        }
        OddPipAwarePrice price = new OddPipAwarePrice();
        price.setBid(rate.getBid());
        price.setAsk(rate.getAsk());
        price.setOddPipPlacement(rate.getOddPipPlacement());
        price.setTradeable(rate.isTradeable());
        return price;
    }
}
