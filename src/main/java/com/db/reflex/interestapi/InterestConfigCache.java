package com.db.reflex.interestapi;

import com.db.reflex.messages.interestapi.InterestCcyLimitsConfig;
import com.db.reflex.messages.interestapi.InterestCcyPairConfig;

/**
 * Retrieves the {@link com.db.reflex.messages.interestapi.InterestCcyPairConfig} and
 * {@link com.db.reflex.messages.interestapi.InterestCcyLimitsConfig} for the given keys
 */
public interface InterestConfigCache {
    /**
     * @param categoryName the category name
     * @param ccyPair the currency pair
     * @return the configuration settings for the given currency pair
     */
    InterestCcyPairConfig getCcyPairConfig(String categoryName, String ccyPair);

    /**
     * @param categoryName the category name
     * @param ccy the currency
     * @return the configuration settings for the given currency
     */
    InterestCcyLimitsConfig getCcyLimitsConfig(String categoryName,String ccy);
}
