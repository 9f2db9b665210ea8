/*
 * Checks that Limits refuses a status outside its constants, both when set and when read while
 * unset. toString still prints an unset status as UNDEFINED, and amounts and offsets default to
 * 0.0.
 */
package com.db.reflex.interestapi.limits;

import org.junit.Test;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertThrows;

public class LimitsTest {
    @Test
    public void anUnknownOrUnsetStatusIsRefusedButPrintedAsUndefined() {
        Limits limits = new Limits();
        assertThrows(RuntimeException.class, () -> limits.setBidStatus(3));
        assertThrows(RuntimeException.class, () -> limits.getAskStatus());

        limits.setBidStatus(Limits.PROTECTED);
        assertEquals("Limits [bidAmount=0.0,bidOffset=0.0,bidStatus=PROTECTED,"
                + "askAmount=0.0,askOffset=0.0,askStatus=UNDEFINED]", limits.toString());
    }
}
