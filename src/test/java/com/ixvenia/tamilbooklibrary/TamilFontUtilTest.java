/*
 * Checks TamilFontUtil.convertTamilString against expected Bamini codes: plain letters and signs,
 * prefix vowel signs, the u and uu ligatures, the க்ஷ and ஸ்ரீ clusters, and that other text is
 * kept and null stays null.
 */
package com.ixvenia.tamilbooklibrary;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

public class TamilFontUtilTest {
    private final TamilFontUtil util = new TamilFontUtil();

    @Test
    public void lettersAndSignsTakeTheirBaminiCodes() {
        assertEquals("mk;khs;", util.convertTamilString("அம்மாள்"));
        assertEquals("jkpo;", util.convertTamilString("தமிழ்"));
    }

    @Test
    public void prefixSignsMoveBeforeTheConsonant() {
        assertEquals("if", util.convertTamilString("கை"));
        assertEquals("Nfh", util.convertTamilString("கோ"));
        assertEquals("nfs", util.convertTamilString("கௌ"));
        // The separate e sign gives n then f, and the aa sign after it maps to h on its own, so
        // the result matches the combined o sign.
        assertEquals("nfh", util.convertTamilString("கெ\u0BBE"));
    }

    @Test
    public void ligaturesAndClusters() {
        assertEquals("F$UbB", util.convertTamilString("குகூருடிடீ"));
        // ஜ has no u ligature, so it gives [ and the u sign gives { from the letter table.
        assertEquals("[{~=", util.convertTamilString("ஜுக்ஷஸ்ரீ"));
    }

    @Test
    public void otherTextIsKeptAndNullStaysNull() {
        assertEquals("Book 1: f", util.convertTamilString("Book 1: க"));
        assertNull(util.convertTamilString(null));
    }
}
