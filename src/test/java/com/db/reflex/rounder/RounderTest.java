/*
 * Pins Rounder's three directions (ceiling, floor and half up) at steps of 1 and 0.0001. Also
 * checks that values a floating-point error away from a tick or half tick are treated as exactly
 * on it.
 */
package com.db.reflex.rounder;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class RounderTest {
    @Test
    public void roundsUpDownOrToTheNearestHalfUp() {
        assertEquals(3, Rounder.round(2.5, 1, 0), 0);
        assertEquals(2, Rounder.round(2.4, 1, 0), 0);
        assertEquals(1.1, Rounder.round(1.09993, 0.0001, 1), 0);
        assertEquals(1.0999, Rounder.round(1.09997, 0.0001, -1), 0);
    }

    @Test
    public void aValueWithinNoiseOfATickOrHalfTickCountsAsOnIt() {
        // (1.0990 + 1.0993) / 2 - 0.0001 * 3 / 2 is 1.0989999999999998
        double onTick = (1.0990 + 1.0993) / 2 - 0.0001 * 3 / 2;
        // Divided by 0.0001 this is within noise of 10990, so all three directions give the same
        // tick.
        assertEquals(1.099, Rounder.round(onTick, 0.0001, 1), 0);
        assertEquals(1.099, Rounder.round(onTick, 0.0001, -1), 0);
        assertEquals(1.099, Rounder.round(onTick, 0.0001, 0), 0);

        // (1.0990 + 1.0992) / 2 - 0.0001 * 3 / 2 is 1.0989499999999999
        double onHalfTick = (1.0990 + 1.0992) / 2 - 0.0001 * 3 / 2;
        assertEquals(1.099, Rounder.round(onHalfTick, 0.0001, 0), 0);
        // Treated as 10989.5, floor gives 10989, while half up above gives 10990.
        assertEquals(1.0989, Rounder.round(onHalfTick, 0.0001, -1), 0);
    }
}
