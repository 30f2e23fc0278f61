/*
 * Feeds XML page documents through PagesParser, used as a SAX handler, and records in seen which
 * elements of an ElementGroup are called and with what data. Recorder is both the element and its
 * callbacks: createCallback logs the id attribute and returns itself, begin logs the start, onText
 * logs the element's text and onText2 logs what a response passes on. One test matches elements by
 * name, the other matches response elements by type.
 */
package com.talnemex.baselib.pageparser;

import static org.junit.Assert.assertEquals;

import com.talnemex.utils.ElementFactory;
import com.talnemex.utils.TextHandler;

import java.io.ByteArrayInputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import javax.xml.parsers.SAXParserFactory;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.xml.sax.Attributes;

/**
 * A page document handed to the elements registered on a group: by name, and by the type of its
 * response.
 */
@RunWith(RobolectricTestRunner.class)
public class PagesParserTest {
    /**
     * A new list for each test instance, so each test checks only its own events.
     */
    private final List<String> seen = new ArrayList<>();

    /**
     * Records when it begins, its attributes and its text.
     */
    private class Recorder extends PageElement implements ElementFactory, TextHandler {
        private final String name;

        Recorder(String name) {
            this.name = name;
        }

        @Override
        public void begin(PagesParser parser) {
            seen.add(name + " begins");
        }

        @Override
        public void onText2(String data) {
            seen.add(name + " response " + data);
        }

        @Override
        public TextHandler createCallback(Attributes attributes) {
            seen.add(name + " id=" + attributes.getValue("id"));
            // Returning itself means the same recorder also receives the element's text.
            return this;
        }

        @Override
        public void onText(String text) {
            seen.add(name + " text " + text);
        }
    }

    /**
     * The SAX events come from the JDK's parser: the platform one that run() uses is native and
     * missing under Robolectric.
     */
    private void parse(ElementGroup group, String xml) throws Exception {
        // The URL given here is what a matched response element receives instead of its own text.
        final PagesParser parser = new PagesParser(group, null, "http://127.0.0.1:8765/pages/home");
        final SAXParserFactory factory = SAXParserFactory.newInstance();
        // Namespace awareness makes SAX fill in each element's local name, which the JDK parser
        // may leave empty without it.
        factory.setNamespaceAware(true);
        factory.newSAXParser().parse(new ByteArrayInputStream(xml.getBytes(StandardCharsets.UTF_8)), parser);
    }

    @Test
    public void namedElementsGetTheirAttributesAndText() throws Exception {
        final ElementGroup group = new ElementGroup();
        group.putElement("item", new Recorder("item"));

        parse(group, "<page><item id=\"7\">Films</item><other>x</other></page>");

        // Order per element: createCallback at the start tag with its attributes, then begin, then
        // its text. The unregistered "other" element produces nothing.
        assertEquals(List.of("item id=7", "item begins", "item text Films"), seen);
    }

    @Test
    public void aResponseGoesToTheElementOfItsTypeWithThePageUrl() throws Exception {
        final ElementGroup group = new ElementGroup();
        group.elementsByType.put("films", new Recorder("films"));
        group.elementsByType.put("channels", new Recorder("channels"));

        // The first response names "channels" as its type and "films" as non_iphone_type; the
        // second has a type that no element is registered for.
        parse(group, "<page><response type=\"channels\" non_iphone_type=\"films\">ok</response>"
                + "<response type=\"unknown\">ignored</response></page>");

        // Only the "films" recorder is called, so non_iphone_type is chosen over type; it gets the
        // page URL rather than "ok", and the unknown-type response is ignored.
        assertEquals(List.of("films begins", "films response http://127.0.0.1:8765/pages/home"), seen);
    }
}
