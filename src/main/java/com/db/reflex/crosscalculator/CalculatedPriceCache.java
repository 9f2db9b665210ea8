package com.db.reflex.crosscalculator;

/**
 * Gives the calculated price of a currency pair.
 */
public interface CalculatedPriceCache {
    /**
     * @param ccyPair the currency pair
     * @return the calculated price, or null when the pair has none
     */
    CalculatedPrice getPrice(String ccyPair);
}
