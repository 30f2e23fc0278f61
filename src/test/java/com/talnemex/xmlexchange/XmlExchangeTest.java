/*
 * Checks two behaviours of the XML exchange under Robolectric with TvApplication. The first test
 * asks for pages from a local HTTP server and checks that a page which is not XML, or which fails,
 * comes back as a ".page_message" broadcast. That broadcast must carry the request's URL, its
 * extras and an error text. The second test checks that request kinds 1 to 5 each receive their
 * own parameters from the configurator and the settings, read through a helper that turns them
 * into text.
 */
package com.talnemex.xmlexchange;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Looper;
import android.support.v4.content.LocalBroadcastManager;

import com.sun.net.httpserver.HttpServer;
import com.talnemex.app.XmlExchangeManager;
import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.utils.BroadcastRegistry;
import com.talnemex.utils.http.ParamList;

import java.io.OutputStream;
import java.lang.reflect.Field;
import java.net.InetSocketAddress;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class XmlExchangeTest {

    @Test
    public void pageThatIsNoXmlOrFailsComesBackAsAMessageWithTheRequestData() throws Exception {
        // Port 0 lets the system pick a free port, which is read back when the base URL is built;
        // a backlog of 0 takes the system default.
        final HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Only /text.xml answers 200; any other path, here /broken.xml, gets 500, so each page
            // fails in a different way.
            final boolean text = exchange.getRequestURI().getPath().equals("/text.xml");
            exchange.getResponseHeaders().add("Content-Type", "text/plain");
            // The declared length 5 matches the byte count of "hello", the body written below.
            exchange.sendResponseHeaders(text ? 200 : 500, 5);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write("hello".getBytes());
            }
        });
        server.start();
        final List<Intent> messages = new ArrayList<>();
        // The manager is made once per process, with the messenger of the application it was made
        // for; Robolectric makes an application (and a messenger) for each test.
        final Field registrar = XmlExchangeManager.class.getDeclaredField("receiverRegistrar");
        registrar.setAccessible(true);
        final BroadcastRegistry messenger = (BroadcastRegistry) registrar.get(LibXmlExchange.getManager().getParser());
        // The receiver collects every ".page_message" intent sent on the current application's
        // LocalBroadcastManager.
        LocalBroadcastManager.getInstance(BaseApplication.getInstance()).registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                messages.add(intent);
            }
        }, new IntentFilter(".page_message"));
        final String base = "http://127.0.0.1:" + server.getAddress().getPort();
        for (String page : new String[] {"/text.xml", "/broken.xml"}) {
            final Bundle data = new Bundle();
            data.putString("screen", page);
            // Each request names its page under "screen" in reqExtras, and the assertions expect
            // that name back on the reply.
            messenger.send(new Intent(".page_send_url")
                    .putExtra("url", base + page).putExtra("getPar", 0).putExtra("reqExtras", data));
        }
        // Waits at most 600 rounds of 50 ms, about 30 seconds. Idling the main looper delivers
        // pending broadcasts to the receiver, and the loop stops as soon as both replies have
        // arrived.
        for (int i = 0; i < 600 && messages.size() < 2; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        server.stop(0);

        assertEquals(2, messages.size());
        for (Intent message : messages) {
            final String page = message.getStringExtra("screen");
            assertEquals(base + page, message.getStringExtra("url"));
            final String error = message.getBundleExtra("bundle").getString("error");
            // For /text.xml the error must start with "unexpected content type" and must not be
            // the status text; for /broken.xml it is the reverse.
            assertEquals(page.equals("/text.xml"), error.startsWith("unexpected content type"));
            assertEquals(page.equals("/broken.xml"), error.equals("HTTP status code 500"));
        }
    }

    @Test
    public void eachRequestKindGetsItsOwnParameters() {
        final XmlManager manager = LibXmlExchange.getManager();
        // Each parameter group adds one marker pair, so the checks below show which group reaches
        // which request kind.
        manager.setHttpParamsConfigurator(new HttpParamsConfigurator() {
            public void setNetworkParams(ParamList params) { params.put("net", "1"); }
            public void setAuthParams(ParamList params) { params.put("device", "d1"); }
            public void setContentParams(ParamList params) { params.put("lang", "en"); }
            public void setAdParams(ParamList params) { params.put("slot", "pre"); }
        });
        // The "ifa" setting then appears as a pair in kinds 3 and 5 only.
        manager.onSettingChanged("ifa", "ad-id");

        // Kind 1 adds market=google_play after the auth pair. Kind 2 adds a network_type of o, w
        // or m. Kind 4 gets no pairs. Because the lists are compared as text, the order of the
        // pairs matters too.
        assertEquals("[device=d1, market=google_play]", names(manager, 1));
        assertTrue(names(manager, 2).matches("\\[net=1, network_type=[owm]\\]"));
        assertEquals("[lang=en, ifa=ad-id]", names(manager, 3));
        assertEquals("[]", names(manager, 4));
        assertEquals("[slot=pre, ifa=ad-id]", names(manager, 5));
    }

    /**
     * Turns the pairs that appendParams adds for one kind into "[name=value, ...]" in the order
     * they were added, for example "[lang=en, ifa=ad-id]"; no pairs give "[]".
     */
    private static String names(XmlManager manager, int kind) {
        final List<NameValuePair> params = new ArrayList<>();
        manager.appendParams(kind, params);
        final List<String> names = new ArrayList<>();
        for (NameValuePair param : params) {
            names.add(param.getName() + "=" + param.getValue());
        }
        return names.toString();
    }
}
