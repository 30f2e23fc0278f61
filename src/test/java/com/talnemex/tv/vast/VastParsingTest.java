/*
 * Feeds VAST XML through a PagesParser built around VastPage and checks the Bundles the page
 * delivers, reading the AdVast parcelable out of each. The parse helper runs the JDK SAX parser in
 * place of the platform one and swallows parse errors, so a test sees exactly the pages delivered
 * before a failure. Served documents are read from disk with ${base} and ${placement} replaced,
 * which is why expected URLs are built from BASE and carry placement=ch-1. The tests cover an
 * inline ad, a wrapper merged into an inline, percent skip offsets, the rules extension, and empty
 * or broken documents.
 */
package com.talnemex.tv.vast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.os.Bundle;

import com.talnemex.baselib.pageparser.PagesParser;
import com.talnemex.tv.market.items.AdVast;
import com.talnemex.tv.market.items.AdVastInLine;
import com.talnemex.tv.market.items.AdVastTrackingEvent;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

/** The ad server stand-in's documents through the VAST page that the app registers for "vast". */
@RunWith(RobolectricTestRunner.class)
public class VastParsingTest {
    /**
     * Used both as the document URL given to PagesParser and as the value put into stub documents;
     * relative links such as /transcode are expected to come out prefixed with it.
     */
    private static final String BASE = "http://127.0.0.1:8091";

    /**
     * PagesParser.run hands the handler to android.util.Xml, whose native Expat Robolectric lacks:
     * the JDK's SAX parser drives the same handler here. Parse errors end the document as there.
     */
    private static List<Bundle> parse(String xml) {
        List<Bundle> pages = new ArrayList<>();
        // Each delivered page Bundle is appended to pages; the last argument is the URL that
        // relative links are expected to resolve against.
        PagesParser handler = new PagesParser(new VastPage(pages::add), null, BASE + "/vasts/v1/ads");
        try {
            SAXParserFactory factory = SAXParserFactory.newDefaultInstance();
            // Without namespace awareness the JDK parser passes an empty localName to the handler
            // callbacks.
            factory.setNamespaceAware(true);
            factory.newSAXParser().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), handler);
        } catch (Exception malformed) {
            // what was delivered before the error stays
        }
        return pages;
    }

    private static AdVast ad(String xml) {
        // Takes the first page only; a document that delivers none throws
        // IndexOutOfBoundsException, so callers use this only where one page is expected.
        return parse(xml).get(0).getParcelable("AdVast");
    }

    private static String served(String document) throws IOException {
        // The path is relative to the directory the tests run in.
        return new String(Files.readAllBytes(Paths.get("stubs/stubserver", document)), StandardCharsets.UTF_8)
                .replace("${base}", BASE).replace("${placement}", "ch-1");
    }

    @Test
    public void inlineAdGivesMediaTrackingClicksAndSkipOffset() throws IOException {
        List<Bundle> pages = parse(served("vast_inline.xml"));
        assertEquals(1, pages.size());
        assertEquals(".page_ad_vast", pages.get(0).getString("intentFilter"));
        AdVast ad = pages.get(0).getParcelable("AdVast");
        assertEquals("preroll-ch-1", ad.id);
        // hasInLine is false here although inLine is filled; the wrapper test below gets true
        // together with a tag URI.
        assertFalse(ad.hasInLine());
        AdVastInLine inLine = ad.inLine;
        assertEquals("preroll-ch-1", inLine.advertisement.id);
        assertEquals(3, inLine.advertisement.type);
        assertEquals(15000, inLine.duration);
        assertEquals(5000, inLine.skipAfterMillis);
        assertEquals(BASE + "/media/preroll.mp4", inLine.mediaFiles.get(0).url);
        assertEquals(BASE + "/landing?placement=ch-1", inLine.clickAction);
        assertEquals(Arrays.asList(BASE + "/track/click?placement=ch-1"), inLine.clickBeacons);
        List<Integer> codes = new ArrayList<>();
        for (AdVastTrackingEvent event : inLine.trackingEvents) {
            codes.add(event.event);
        }
        // impression, error, then start, the quartiles, complete, skip and close
        assertEquals(Arrays.asList(0, -1, 0, 25, 50, 75, 100, -3, -2), codes);
        // Index 4 is the 50 entry in the list above: impression 0, error -1, start 0, 25, then 50.
        assertEquals(BASE + "/track/midpoint?placement=ch-1", inLine.trackingEvents.get(4).url);
    }

    @Test
    public void wrapperPointsAtTheInlineAndLendsItsTracking() throws IOException {
        AdVast wrapper = ad(served("vast_wrapper.xml"));
        assertTrue(wrapper.hasInLine());
        // The __CHANNEL__ macro is left as it stands by parsing.
        assertEquals(BASE + "/vasts/v1/inline?placement=ch-1&ch=__CHANNEL__", wrapper.getTagUri());

        AdVast inline = ad(served("vast_inline.xml"));
        // After mergeFrom the wrapper's start beacon is among the inline's tracking, and the
        // inline keeps its own 5000 ms skip offset.
        inline.mergeFrom(wrapper);
        assertTrue(inline.inLine.trackingEvents.contains(
                new AdVastTrackingEvent(0, BASE + "/track/wrapper-start?placement=ch-1")));
        assertEquals(5000, inline.inLine.skipAfterMillis);
    }

    @Test
    public void percentSkipOffsetNeedsTheDurationAndUnknownEventsAreDropped() {
        // %% becomes a literal % under String.format, so the attribute reads 25%; %s takes either
        // the Duration element or nothing.
        String linear = "<VAST><Ad id='a'><InLine><Creatives><Creative><Linear skipoffset='25%%'>%s"
                + "<TrackingEvents><Tracking event='rewind'>/t/rewind</Tracking></TrackingEvents>"
                + "</Linear></Creative></Creatives></InLine></Ad></VAST>";
        AdVastInLine inLine = ad(String.format(linear, "<Duration>00:00:20</Duration>")).inLine;
        // 25% of a 20 s duration is 20000 × 0.25 = 5000 ms.
        assertEquals(5000, inLine.skipAfterMillis);
        // rewind is not a known event, so no tracking entry is kept for it.
        assertTrue(inLine.trackingEvents.isEmpty());
        // Without a Duration the percent cannot be turned into milliseconds, and the offset stays
        // -1.
        assertEquals(-1, ad(String.format(linear, "")).inLine.skipAfterMillis);
    }

    @Test
    public void rulesExtensionSetsPlaybackAndSkipRules() {
        AdVastInLine inLine = ad("<VAST><Ad id='a'><InLine><Extensions><Extension type='tm'><Rules>"
                + "<Playthrough>localfile</Playthrough><TargetContainer>webview</TargetContainer>"
                + "<MaxPrepareTime>3000</MaxPrepareTime><TranscoderUrl>/transcode</TranscoderUrl>"
                + "<SkipMode maxSkipOffset='00:00:04' strategy='shorten'>enabled</SkipMode>"
                + "</Rules></Extension></Extensions></InLine></Ad></VAST>").inLine;
        assertEquals(3, inLine.advertisement.adRules.videoEmbedded);
        assertEquals(3000, inLine.advertisement.adRules.maxPrepareTime);
        // With a webview target container, clicks are expected not to go to the browser.
        assertFalse(inLine.handleClickInBrowser);
        assertEquals(BASE + "/transcode", inLine.transcoderUrl);
        // The 4 s maxSkipOffset with the shorten strategy is expected to come out as -4000.
        assertEquals(-4000, inLine.skipStrategy);
    }

    @Test
    public void documentWithoutAdOrCutShortGivesNoAd() {
        // A VAST root with no Ad still ends the document normally and delivers one page without an
        // AdVast.
        List<Bundle> pages = parse("<?xml version=\"1.0\"?><VAST version=\"3.0\"/>");
        assertEquals(1, pages.size());
        assertNull(pages.get(0).getParcelable("AdVast"));
        // A document cut off mid-element fails before its page is delivered, so nothing is
        // collected; text that is not XML fails the same way.
        assertTrue(parse("<VAST><Ad id='a'><InLine><AdTitle>cut").isEmpty());
        assertTrue(parse("not xml at all").isEmpty());
    }
}
