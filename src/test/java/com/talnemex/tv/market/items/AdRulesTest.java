/*
 * Builds Advertisement objects with hand-set AdRules and checks isEligible, selectAd and
 * applyVastInLine. Eligibility is judged per channel from two bundles keyed by ad id, last show
 * times and show counts, together with a shared last_show_image time, all compared with the time
 * passed in. Selection picks among the eligible ads by priority, and a VAST inline response is
 * copied into a placeholder ad.
 */
package com.talnemex.tv.market.items;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

/** The rules that decide which ad shows, when, and when it can be skipped. */
@RunWith(RobolectricTestRunner.class)
public class AdRulesTest {

    private static Advertisement ad(String id, int type, int level, int weight) {
        // Only type and id vary; the other constructor values are fixed. Each ad gets fresh rules,
        // so a test sets only the limits it checks.
        Advertisement ad = new Advertisement(type, false, false, id, 0, 0);
        ad.adRules = new AdRules();
        ad.adRules.priorityLevel = level;
        ad.adRules.priorityWeight = weight;
        return ad;
    }

    @Test
    public void eligibilityFollowsShowLimitPeriodIntervalsAndChannels() {
        Advertisement ad = ad("a", 0, 1, 1);
        Bundle lastShown = new Bundle();
        Bundle shows = new Bundle();
        ad.adRules.validMax = 2;
        shows.putInt("a", 2);
        // With validMax at 2, two recorded shows use the ad up, while one show leaves it eligible.
        assertFalse(ad.isEligible("ch", lastShown, shows, 2500));
        shows.putInt("a", 1);
        assertTrue(ad.isEligible("ch", lastShown, shows, 2500));

        ad.adRules.validStart = 2000;
        ad.adRules.validEnd = 3000;
        // Time 1000 falls before validStart 2000, so the ad is outside its period. Time 2500 stays
        // inside 2000–3000 for the later checks.
        assertFalse(ad.isEligible("ch", lastShown, shows, 1000));

        ad.adRules.minDisplayPeriod = 600;
        lastShown.putLong("a", 2000);
        // The ad was shown at 2000 with a 600 minimum gap. At 2500 only 500 has passed, which is
        // too soon; at 2600 exactly 600 has passed, which is allowed, so the gap is inclusive.
        assertFalse(ad.isEligible("ch", lastShown, shows, 2500));
        assertTrue(ad.isEligible("ch", lastShown, shows, 2600));

        // an image ad also waits for the last image ad of any id
        ad.adRules.minDisplayPeriodImage = 1000;
        lastShown.putLong("last_show_image", 2000);
        // 2600 is only 600 after the last image ad at 2000, under the 1000 image gap. The key is
        // then removed so the later checks face only the per-ad gap.
        assertFalse(ad.isEligible("ch", lastShown, shows, 2600));
        lastShown.remove("last_show_image");

        ad.adRules.allowedChannels.addAll(Arrays.asList("a1", "b2"));
        // Once an allow list exists, channels outside it are refused, and a disallowed entry
        // overrides an allowed one.
        assertFalse(ad.isEligible("ch", lastShown, shows, 2600));
        assertTrue(ad.isEligible("b2", lastShown, shows, 2600));
        ad.adRules.disallowedChannels.add("b2");
        assertFalse(ad.isEligible("b2", lastShown, shows, 2600));
    }

    @Test
    public void selectionTakesTheHighestEligiblePriority() {
        Advertisement low = ad("low", 0, 1, 5);
        Advertisement high = ad("high", 0, 2, 1);
        Advertisement blocked = ad("blocked", 0, 3, 1);
        blocked.adRules.disallowedChannels.add("ch");
        // blocked has the highest level but is not eligible on "ch". high then beats low despite
        // low's larger weight, so level outranks weight.
        assertSame(high, Advertisement.selectAd(Arrays.asList(low, high, blocked), 42, new Bundle(), new Bundle(), "ch"));
        // A lone ad with weight 0 is not picked, so the result is null.
        assertNull(Advertisement.selectAd(Arrays.asList(ad("none", 0, 1, 0)), 42, new Bundle(), new Bundle(), "ch"));
    }

    @Test
    public void vastInlineFillsThePlaceholderAndItsSkipDelay() {
        Advertisement placeholder = new Advertisement(-1, false, false, null, -1, -1);
        AdVastInLine inline = new AdVastInLine();
        inline.advertisement.type = 3;
        inline.advertisement.id = "preroll";
        inline.advertisement.adRules.videoEmbedded = 2;
        inline.clickAction = "http://127.0.0.1:8091/landing";
        inline.clickBeacons.add("http://127.0.0.1:8091/track/click");
        inline.skipAfterMillis = 5000;
        placeholder.applyVastInLine(inline);

        assertEquals(3, placeholder.type);
        assertEquals("preroll", placeholder.id);
        assertEquals(2, placeholder.adRules.videoEmbedded);
        // The inline skip delay sets both the skip offset and the display duration.
        assertEquals(5000, placeholder.getSkipOffset());
        assertEquals(5000, placeholder.getDisplayDuration());
        assertEquals(inline.clickAction, placeholder.getFirstAction().target);
        assertEquals(inline.clickBeacons, placeholder.getFirstAction().beacons);

        // a skip time of 0 from an extension makes the ad unskippable
        inline.skipVideonow = 0;
        Advertisement unskippable = new Advertisement(-1, false, false, null, -1, -1);
        unskippable.applyVastInLine(inline);
        assertEquals(-1, unskippable.getSkipOffset());
        assertFalse(unskippable.isSkippable());
    }
}
