package com.talnemex.tv.player.info;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

/** The app version rule of the player filters, as Filter.deviceFits applies it to the device. */
@RunWith(RobolectricTestRunner.class)
public class AppVersionOperatorTest {

    @Test
    public void aVersionThatDidNotParseOnEitherSideMatchesNoDefinition() {
        assertTrue(AppVersionOperator.parse(">=2.1").matches(new int[]{2, 1, 3}));
        // the app's own version unread, then a definition with a letter in it
        assertFalse(AppVersionOperator.parse(">=1.0").matches(new int[0]));
        assertFalse(AppVersionOperator.parse("<=1.2b").matches(new int[]{1, 2}));
    }
}
