/*
 * Pins two helpers of ShortVideo3Util. getText shows "0" and null as empty and other counts as
 * given. sublist takes a half-open range, gives an empty list for null, and throws when the end
 * passes the size.
 */
package com.zenbefen.android.factory.util;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ShortVideo3UtilTest {

    @Test
    public void zeroAndEmptyCountsShowAsNothing() {
        assertEquals("", ShortVideo3Util.getText("0"));
        assertEquals("", ShortVideo3Util.getText(null));
        assertEquals("12", ShortVideo3Util.getText("12"));
    }

    @Test
    public void sublistCopiesTheHalfOpenRange() {
        // From a, b, c, d, the indexes 1 to 3 take b and c.
        assertEquals(Arrays.asList("b", "c"), ShortVideo3Util.sublist(Arrays.asList("a", "b", "c", "d"), 1, 3));
        assertEquals(0, ShortVideo3Util.sublist(null, 0, 2).size());
    }

    @Test(expected = IndexOutOfBoundsException.class)
    public void sublistDoesNotClampIndexes() {
        ShortVideo3Util.sublist(Arrays.asList("a"), 0, 2);
    }
}
