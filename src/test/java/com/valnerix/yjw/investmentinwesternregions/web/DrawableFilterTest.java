/*
 * Checks DrawableFilter.sanitize: 0xFF123456 and 0x00223456 pass unchanged, while 0x00123456 and
 * 0x1FFFFFFF, whose hex forms without leading zeros begin with 1, become 0.
 */
package com.valnerix.yjw.investmentinwesternregions.web;

import static org.junit.Assert.assertEquals;

import app.ui.drawable.DrawableFilter;

import org.junit.Test;

public class DrawableFilterTest {

    @Test
    public void sanitizeKeepsAColourUnlessItsHexFormStartsWithOne() {
        assertEquals(0xFF123456, DrawableFilter.sanitize(0xFF123456));
        assertEquals(0x00223456, DrawableFilter.sanitize(0x00223456));
        assertEquals(0, DrawableFilter.sanitize(0x00123456));
        assertEquals(0, DrawableFilter.sanitize(0x1FFFFFFF));
    }
}
