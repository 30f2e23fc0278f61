/*
 * Runs loader requests against a local HttpServer on a system-chosen port and checks what the
 * three response handlers do with a 304 that must be answered from the cache, with a 500, and with
 * a host that never resolves. The server starts once for the class. For /cached it records each
 * status it sends in a static list. Before each test, listen registers a receiver that collects
 * SHOW_ERROR and SHOW_CRITICAL_ERROR intents into alerts, so the assertions can count and order
 * the alerts the handlers raised. Every request comes from request(), which adds the same handlers
 * in the same order.
 */
package com.talnemex.tv5.loader;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import com.sun.net.httpserver.HttpServer;
import com.talnemex.tv5.actions.ActionNames;
import com.talnemex.tv5.app.ExtrasHandler;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.app.receivers.ExtrasBundleReceiver;
import com.talnemex.tv5.data.BaseMeta;
import com.talnemex.tv5.e.errors.ConnectionErrorNotifier;
import com.talnemex.tv5.e.errors.ServerErrorNotifier;

import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;

/**
 * Replies as the app's requests meet them: not modified, a server error, no connection. The
 * handlers are those ApiBuilder adds to every request.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class HttpResponseHandlingTest {
    /**
     * Shared by all tests; created in startServer and stopped in stopServer.
     */
    private static HttpServer server;
    /**
     * Statuses sent by the /cached handler, in order; static because the handler is registered
     * once per class, and never cleared, so a test reads only its last entry.
     */
    private static final List<Integer> replies = new ArrayList<>();

    private final Context context = TvApplication.showHudNow();
    /**
     * Filled by the receiver registered in listen; JUnit makes a new instance for each test
     * method, so each test starts with an empty list.
     */
    private final List<Intent> alerts = new ArrayList<>();

    @BeforeClass
    public static void startServer() throws Exception {
        // Port 0 lets the system pick a free port; local() reads the chosen one back.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/cached", exchange -> {
            // A conditional GET: if the client sends back the tag "v1", the reply is 304 with no
            // body, otherwise 200 with the JSON body.
            final boolean known = "v1".equals(exchange.getRequestHeaders().getFirst("If-None-Match"));
            final byte[] body = "{\"meta\":{\"error_type\":\"from_server\"}}".getBytes(StandardCharsets.UTF_8);
            // The tag goes out on both replies, so the first 200 gives the client something to
            // send with the next request.
            exchange.getResponseHeaders().add("ETag", "v1");
            replies.add(known ? 304 : 200);
            // A length of -1 tells HttpServer there is no body, which a 304 must not have.
            exchange.sendResponseHeaders(known ? 304 : 200, known ? -1 : body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                if (!known) {
                    out.write(body);
                }
            }
        });
        server.createContext("/broken", exchange -> {
            // A bare 500 with no body; close ends the exchange so the client is not left waiting.
            exchange.sendResponseHeaders(500, -1);
            exchange.close();
        });
        server.start();
    }

    @AfterClass
    public static void stopServer() {
        server.stop(0);
    }

    @Before
    public void listen() {
        // Both actions are caught so a test can check how many of each were sent and in which
        // order.
        final IntentFilter filter = new IntentFilter(ActionNames.SHOW_ERROR);
        filter.addAction(ActionNames.SHOW_CRITICAL_ERROR);
        TvApplication.showHudNow().getMessenger().register(new BroadcastReceiver() {
            @Override
            public void onReceive(Context context, Intent intent) {
                alerts.add(intent);
            }
        }, filter);
    }

    /**
     * Builds a runner fixed to url whose "meta" JSON field is parsed into BaseMeta; the same cache
     * object is the store and the target of CacheStoreHandler, and the error tests pass null for
     * it.
     */
    private HttpRequestRunner request(final String url, ExtrasHandler cache) {
        return LoaderFactory.createLoaderBuilder(context)
                .setUrlBuilder(new RequestUrlBuilder() {
                    @Override
                    public String buildUrl(Context context, Bundle params) {
                        return url;
                    }
                })
                .addParcelable("meta", BaseMeta.class)
                .setCacheStore(cache)
                .addResponseHandler(new CacheStoreHandler(cache))
                .addResponseHandler(new ServerErrorNotifier())
                .addResponseHandler(new ConnectionErrorNotifier())
                .build();
    }

    private String local(String path) {
        return "http://127.0.0.1:" + server.getAddress().getPort() + path;
    }

    @Test
    public void notModifiedReplyGivesTheStoredResponse() {
        final ExtrasBundleReceiver cache = new ExtrasBundleReceiver();
        final HttpRequestRunner runner = request(local("/cached"), cache);

        // The first run gets the 200, its body and the tag; the second must send the tag back and
        // get 304, so its parsed meta can only come from the stored response.
        runner.executeOffline(context, new Bundle());
        final Bundle second = runner.executeOffline(context, new Bundle());

        assertEquals(Integer.valueOf(304), replies.get(replies.size() - 1));
        assertEquals("from_server", ((BaseMeta) second.getParcelable("meta")).getErrorType());
        // A 304 must not raise any alert.
        assertEquals(0, alerts.size());
    }

    @Test
    public void serverErrorShowsTheServerErrorMessage() {
        final Bundle result = request(local("/broken"), null).executeOffline(context, new Bundle());

        // The raw status is kept in the result under http_status_code; one plain SHOW_ERROR
        // carrying the server error title is expected, and no critical one.
        assertEquals(500, result.getInt("http_status_code"));
        assertEquals(1, alerts.size());
        assertEquals(ActionNames.SHOW_ERROR, alerts.get(0).getAction());
        assertEquals(context.getString(com.lebara.lebaraplay.R.string.server_error_title), alerts.get(0).getStringExtra("title"));
    }

    @Test
    public void unreachableServerIsAConnectionErrorCriticalForThePage() {
        // The .invalid top-level domain is reserved and never resolves, so the request fails
        // before any HTTP reply exists.
        final Bundle result = request("http://tv5-test.invalid/", null).executeOffline(context, new Bundle());

        // The test expects 2 under key_loader_error and two alerts, a plain error followed by a
        // critical one.
        assertEquals(2, result.getInt("key_loader_error"));
        assertEquals(2, alerts.size());
        assertEquals(ActionNames.SHOW_ERROR, alerts.get(0).getAction());
        assertEquals(ActionNames.SHOW_CRITICAL_ERROR, alerts.get(1).getAction());
    }
}
