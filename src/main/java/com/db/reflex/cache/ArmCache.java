package com.db.reflex.cache;

import com.db.reflex.messages.config.ArmPosition;

import java.util.HashMap;
import java.util.Map;

/**
 * The ARM positions per currency and odd pip settings per currency pair.
 */
public class ArmCache {
    private Map positions = new HashMap();
    private Map oddPips = new HashMap();

    /**
     * @return the position in the currency, or null when none is held
     */
    public ArmPosition getArmPosition(String ccy) {
        return (ArmPosition) positions.get(ccy);
    }

    /**
     * @return 1 or -1, or 0 when none is set for the currency pair
     */
    public int getOddPip(String ccyPair) {
        Integer oddPip = (Integer) oddPips.get(ccyPair);
        return oddPip == null ? 0 : oddPip.intValue();
    }

    public void putArmPosition(String ccy, ArmPosition position) {
        positions.put(ccy, position);
    }

    public void putOddPip(String ccyPair, int oddPip) {
        oddPips.put(ccyPair, Integer.valueOf(oddPip));
    }
}
