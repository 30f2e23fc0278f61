/*
 * Checks the multipart POST that LogSubmitRequest builds, and the upload that the app's send-log
 * action makes from end to end. Two tests build the request directly and read its entity bytes
 * through body(). The third sends ".handle_send_log" through the app messenger, waits until the
 * backend stub records a new upload, and compares its fields. Query parameters go into the URL,
 * while the user text, device data and log file go into the multipart body.
 */
package com.talnemex.baselib.recievers;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.util.Base64;

import com.talnemex.baselib.TestApplication;
import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.tv5.lebara.ApplicationLebara;
import com.talnemex.tv5.lebara.LaunchApp;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.http.client.methods.HttpPost;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import stubserver.BackendServer;

/**
 * The log upload the send-log action makes: parameters in the query, the text, device data and
 * log as a multipart body.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = TestApplication.class)
public class LogSubmitRequestTest {

    /**
     * Writes the whole entity to memory and decodes it as US-ASCII. The multipart headers, the
     * boundaries and the base64 text are all ASCII.
     */
    private static String body(HttpPost post) throws Exception {
        final ByteArrayOutputStream out = new ByteArrayOutputStream();
        post.getEntity().writeTo(out);
        return new String(out.toByteArray(), StandardCharsets.US_ASCII);
    }

    @Test
    public void postsTheParametersInTheQueryAndTheLogAsMultipart() throws Exception {
        final LogSubmitRequest request = new LogSubmitRequest("http://127.0.0.1:8765/logs/submit");
        request.setUserText("It froze");
        request.addQuery("hash", "abc-123");
        request.addQuery("did", "device 1");

        final HttpPost post = (HttpPost) request.createRequest();
        // Parameters are form-encoded in the order they were added, so the space in "device 1"
        // becomes '+'.
        assertEquals("hash=abc-123&did=device+1", post.getURI().getRawQuery());

        final String contentType = post.getEntity().getContentType().getValue();
        assertTrue(contentType.startsWith("multipart/form-data"));
        // The boundary is everything after "boundary=" (9 characters) in the Content-Type header,
        // which takes it to be the last parameter.
        final String boundary = contentType.substring(contentType.indexOf("boundary=") + 9);

        final String body = body(post);
        // user_text is the first part, and its value is the base64 of the text (flag 0 is
        // Base64.DEFAULT), not the raw text.
        assertTrue(body.startsWith("--" + boundary + "\r\nContent-Disposition: form-data; name=\"user_text\""));
        assertTrue(body.contains(Base64.encodeToString("It froze".getBytes(), 0)));
        assertTrue(body.contains("name=\"dev_data\""));
        assertTrue(body.contains("name=\"user_log_file\"; filename=\"tvlog.txt\"\r\nContent-Type: text/plain"));
        assertTrue(body.endsWith("\r\n--" + boundary + "--\r\n"));
        // The declared content length must match the bytes written. The ASCII decoding makes the
        // string length equal to the byte count.
        assertEquals(body.length(), post.getEntity().getContentLength());
    }

    /**
     * The send-log action sent in the app, and the upload the backend stand-in kept for it.
     */
    private static Map<String, String> upload(Intent action) throws Exception {
        // The upload count is read before sending, so the new upload is the one at index count.
        // The loop idles the main looper and sleeps for up to 500 rounds while the send reaches
        // the stub. If nothing arrives, get(count) throws.
        final int count = BackendServer.logUploads().size();
        BaseApplication.getInstance().getMessenger().send(action);
        for (int i = 0; i < 500 && BackendServer.logUploads().size() == count; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        return BackendServer.logUploads().get(count);
    }

    @Test
    @Config(application = ApplicationLebara.class)
    public void theSendLogActionUploadsTheLogWithItsHashOrAsDevMode() throws Exception {
        LaunchApp.startBackend();
        // With a hash in the "value" extra, the upload carries that hash and the app name, and has
        // no user text.
        final Map<String, String> hashed = upload(new Intent(".handle_send_log").putExtra("value", "abc-123"));
        assertEquals("abc-123", hashed.get("hash"));
        assertEquals("Lebara Play", hashed.get("appname"));
        assertNull(hashed.get("user_text"));
        assertTrue(hashed.get("dev_data").contains("DEVICE INFO"));
        assertTrue(hashed.containsKey("user_log_file"));

        // Without a value, the action sends as dev mode: a fixed user text and email, and no hash.
        final Map<String, String> devMode = upload(new Intent(".handle_send_log"));
        assertEquals("'#Dev-Mode", devMode.get("user_text"));
        assertEquals("bugs.android@mail.example", devMode.get("email"));
        assertNull(devMode.get("hash"));
    }

    @Test
    public void noTextLeavesTheTextPartOut() throws Exception {
        final HttpPost post = (HttpPost) new LogSubmitRequest("http://127.0.0.1:8765/logs/submit").createRequest();
        // When setUserText is never called, the body has no user_text part at all, not even an
        // empty one.
        assertFalse(body(post).contains("name=\"user_text\""));
    }
}
