package com.db.reflex.cache;

import com.db.reflex.messages.config.CcyConfig;

import java.util.HashMap;
import java.util.Map;
import java.util.Set;

/**
 * The spot settings per currency pair.
 */
public class SpotAdminConfigCache {
    private Map configs = new HashMap();

    /**
     * @return the currency pairs that have a configuration
     */
    public Set getCurrencies() {
        return configs.keySet();
    }

    public CcyConfig getCcyConfig(String ccyPair) {
        return (CcyConfig) configs.get(ccyPair);
    }

    public void putCcyConfig(String ccyPair, CcyConfig ccyConfig) {
        configs.put(ccyPair, ccyConfig);
    }
}
