/*
 * Tests of kuber's parsing of a comma-separated string into six integers, a network name and an ad
 * id.
 */
package com.zalvebex.wallpaperhd;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class kuberTest {

    /**
     * Sums the six numbers and joins the two strings; a null string would show as "null" and fail.
     */
    void assertEmpty(kuber parsed) {
        assertEquals(0, parsed.impressionLimit + parsed.countdownMs + parsed.clickLimit + parsed.startOffset
                + parsed.interval + parsed.rollLimit);
        assertEquals("", parsed.network + parsed.adId);
    }

    @Test
    public void aFullListFillsEveryFieldInItsOrder() {
        // Spaces around fields are dropped and inner spaces removed, so " Ad Mob " gives "admob".
        kuber parsed = new kuber(" 4, 2000 ,3,1,2,9, Ad Mob ,ca app#1");
        assertEquals(4, parsed.impressionLimit);
        assertEquals(2000, parsed.countdownMs);
        assertEquals(3, parsed.clickLimit);
        assertEquals(1, parsed.startOffset);
        assertEquals(2, parsed.interval);
        assertEquals(9, parsed.rollLimit);
        assertEquals("admob", parsed.network);
        assertEquals("caapp#1", parsed.adId);
    }

    @Test
    public void aShortListOrBadLeadingFieldsGiveTheEmptyConfig() {
        assertEmpty(new kuber(""));
        assertEmpty(new kuber("4,2000,3,1,2,9,admob"));
        assertEmpty(new kuber("x,2000,3,1,2,9,admob,id"));
        assertEmpty(new kuber("4,2000,3, ,2,9,admob,id"));
    }

    @Test
    public void theCapLimitIsClampedToAtLeastOne() {
        // An interval of 0 or -3 comes back as 1, and a countdownMs of 0 does not empty the
        // config.
        assertEquals(1, new kuber("4,0,3,1,0,9,admob,id").interval);
        assertEquals(1, new kuber("4,0,3,1,-3,9,admob,id").interval);
    }
}
