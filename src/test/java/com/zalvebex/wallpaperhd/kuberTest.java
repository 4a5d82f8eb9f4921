package com.zalvebex.wallpaperhd;

import static org.junit.Assert.assertEquals;

import org.junit.Test;

public class kuberTest {

    void assertEmpty(kuber parsed) {
        assertEquals(0, parsed.minCount + parsed.clearsAt + parsed.licenceLimit + parsed.observedValue
                + parsed.cafeteriaValue + parsed.sagarValue);
        assertEquals("", parsed.minorsKey + parsed.citiesValue);
    }

    @Test
    public void aFullListFillsEveryFieldInItsOrder() {
        kuber parsed = new kuber(" 4, 2000 ,3,1,2,9, Ad Mob ,ca app#1");
        assertEquals(4, parsed.minCount);
        assertEquals(2000, parsed.clearsAt);
        assertEquals(3, parsed.licenceLimit);
        assertEquals(1, parsed.observedValue);
        assertEquals(2, parsed.cafeteriaValue);
        assertEquals(9, parsed.sagarValue);
        assertEquals("admob", parsed.minorsKey);
        assertEquals("caapp#1", parsed.citiesValue);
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
        assertEquals(1, new kuber("4,0,3,1,0,9,admob,id").cafeteriaValue);
        assertEquals(1, new kuber("4,0,3,1,-3,9,admob,id").cafeteriaValue);
    }
}
