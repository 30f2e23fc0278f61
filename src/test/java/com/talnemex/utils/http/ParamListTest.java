/*
 * Putting a name that is already present replaces that pair's value where it stands instead of
 * adding a second pair, so the size stays two and "a" stays first with "3".
 */
package com.talnemex.utils.http;

import static org.junit.Assert.assertEquals;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ParamListTest {

    @Test
    public void puttingAKnownNameReplacesThePairInPlace() {
        ParamList params = new ParamList();
        params.put("a", "1");
        params.put("b", "2");
        params.put("a", "3");
        assertEquals(2, params.size());
        assertEquals("a", params.get(0).getName());
        assertEquals("3", params.get(0).getValue());
        assertEquals("2", params.get(1).getValue());
    }
}
