/*
 * Runs GzipHttpTask against a local HttpServer that is restarted for each test. The test class is
 * itself the ResponseHandler, so onResponse stores the code, the input state bundle and the body
 * text for the assertions. /zipped sends a gzip-compressed JSON body with a cookie, and /short
 * sends a two-byte body. The zipped body must arrive decoded, with the code, cookie and url in the
 * state bundle. The short body and a request to a stopped server must arrive with no stream, the
 * latter with code -1.
 */
package com.talnemex.utils.http.task;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.os.Bundle;

import com.sun.net.httpserver.HttpServer;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.utils.http.ResponseHandler;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.zip.GZIPOutputStream;

import org.apache.http.HttpResponse;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = TvApplication.class)
public class GzipHttpTaskTest implements ResponseHandler {

    /**
     * Filled by onResponse; task.run() is called directly and the asserts follow it, so these hold
     * that run's values.
     */
    private HttpServer server;
    private int code;
    private String body;
    private Bundle state;

    @Before
    public void startServer() throws Exception {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/zipped", exchange -> {
            final ByteArrayOutputStream zipped = new ByteArrayOutputStream();
            // Closing the gzip stream writes its trailer before the compressed size is read.
            try (GZIPOutputStream gzip = new GZIPOutputStream(zipped)) {
                gzip.write("{\"filters\":[]}".getBytes(StandardCharsets.UTF_8));
            }
            exchange.getResponseHeaders().add("Content-Encoding", "gzip");
            exchange.getResponseHeaders().add("Set-Cookie", "sid=7");
            // The declared length is the compressed size, because the compressed bytes are what is
            // sent.
            exchange.sendResponseHeaders(200, zipped.size());
            try (OutputStream out = exchange.getResponseBody()) {
                zipped.writeTo(out);
            }
        });
        server.createContext("/short", exchange -> {
            // Exactly two bytes are declared and sent; the test expects no stream for a body this
            // short.
            exchange.sendResponseHeaders(200, 2);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write("{}".getBytes(StandardCharsets.UTF_8));
            }
        });
        server.start();
    }

    @After
    public void stopServer() {
        server.stop(0);
    }

    @Override
    public void onResponse(int result, HttpResponse response, InputStream contentStream, Bundle inputState) {
        code = result;
        state = inputState;
        try {
            // A null stream leaves body null; a read failure becomes an AssertionError because
            // onResponse cannot throw checked exceptions.
            body = contentStream == null ? null : new String(contentStream.readAllBytes(), StandardCharsets.UTF_8);
        } catch (Exception e) {
            throw new AssertionError(e);
        }
    }

    private void run(String url) {
        final GzipHttpTask task = new GzipHttpTask(url, null);
        task.setResponseListener(this);
        task.run();
    }

    @Test
    public void gzippedAnswerReachesTheListenerDecodedWithItsCodeAndCookie() {
        final String url = "http://127.0.0.1:" + server.getAddress().getPort() + "/zipped";
        run(url);
        assertEquals(200, code);
        assertEquals("{\"filters\":[]}", body);
        assertEquals(200, state.getInt("_resCode"));
        assertEquals("sid=7", state.getString("_cookie"));
        assertEquals(url, state.getString("url"));
    }

    @Test
    public void shortBodiesAndFailedRequestsReachTheListenerWithoutAStream() {
        run("http://127.0.0.1:" + server.getAddress().getPort() + "/short");
        assertEquals(200, code);
        assertNull(body);
        // With the server stopped the second request cannot connect, yet the listener must still
        // be called, with -1 as the code and as the state's _resCode.
        server.stop(0);
        run("http://127.0.0.1:" + server.getAddress().getPort() + "/short");
        assertEquals(-1, code);
        assertNull(body);
        assertEquals(-1, state.getInt("_resCode"));
    }
}
