package com.db.reflex.rounder;

import com.db.reflex.messages.rates.OddPipAwarePrice;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * Rounds rates and ratios to a multiple of a tick.
 */
public class Rounder {
    /**
     * @param value the value to round
     * @param ticks the step to round to, such as 0.0001 or 1
     * @param direction above 0 rounds up, below 0 down, and 0 to the nearest, half up
     * @return the multiple of ticks, as its plain decimal
     */
    public static double round(double value, double ticks, int direction) {
        // Twelve significant digits drop the floating-point noise, so a value within noise of a
        // tick or of a half tick counts as on it.
        BigDecimal count = new BigDecimal(value / ticks, new MathContext(12));
        RoundingMode mode = direction > 0 ? RoundingMode.CEILING : direction < 0 ? RoundingMode.FLOOR : RoundingMode.HALF_UP;
        return count.setScale(0, mode).multiply(BigDecimal.valueOf(ticks)).doubleValue();
    }

    public static void round(OddPipAwarePrice price, double ticks, int direction) {
        price.setBid(round(price.getBid(), ticks, direction));
        price.setAsk(round(price.getAsk(), ticks, direction));
    }

    /**
     * @return 1 (up) for odd pip 1, -1 (down) for odd pip -1, else the default direction
     */
    public static int getRoundDirection(int oddPip, int defaultDirection) {
        return oddPip != 0 ? oddPip : defaultDirection;
    }
}
