package com.prinero.android.helper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

/** Checks Farsi.Convert against presentation forms taken from UnicodeData.txt. */
public class FarsiTest {

    /** Checks the joining rules on real Urdu words. */
    @Test
    public void convertPicksFormsFromNeighbours() {
        // ain initial, lam medial, farsi yeh final
        assertEquals("\uFECB\uFEE0\uFBFD", Farsi.Convert("علی"));
        // alef isolated (does not join left), hah initial, meem medial, dal final
        assertEquals("\uFE8D\uFEA3\uFEE4\uFEAA", Farsi.Convert("احمد"));
        // seen initial, lam-alef final ligature, meem isolated; lone lam-alef isolated
        assertEquals("\uFEB3\uFEFC\uFEE1", Farsi.Convert("سلام"));
        assertEquals("\uFEFB", Farsi.Convert("لا"));
        // peh initial, alef final, keheh initial, yeh medial, zain final, heh goal isolated
        assertEquals("\uFB58\uFE8E\uFB90\uFBFF\uFEB0\uFBA6", Farsi.Convert("پاکیزہ"));
        // keheh initial, heh goal medial, alef final, noon ghunna isolated
        assertEquals("\uFB90\uFBA9\uFE8E\uFB9E", Farsi.Convert("کہاں"));
        // heh goal final; the space breaks joining; keheh initial, yeh barree final
        assertEquals("\uFE9B\uFEE4\uFBFF\uFEE8\uFBA7 \uFB90\uFBAF",
                Farsi.Convert("ثمینہ کے"));
        // harakat are kept in place and do not break joining
        assertEquals("\uFEE3\u064F\uFEA4\u064E\uFEE4\u064E\u0651\uFEAA",
                Farsi.Convert("مُحَمَّد"));
        // Latin letters break joining and pass through unchanged
        assertEquals("\uFE8FA\uFE8F Ali 7.", Farsi.Convert("بAب Ali 7."));
        assertNull(Farsi.Convert(null));
    }
}
