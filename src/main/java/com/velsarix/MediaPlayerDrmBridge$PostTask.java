/*
 * Callable that performs one HTTP POST and returns the response body as bytes, for the DRM
 * bridge's executor. call() delegates to executePost, which writes the optional body, reads the
 * whole reply through convertInputStreamToByteArray and always disconnects in finally. A URL or
 * I/O failure is printed and becomes a null result rather than an exception.
 */
package com.velsarix;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.concurrent.Callable;

class MediaPlayerDrmBridge$PostTask implements Callable<byte[]> {
        final MediaPlayerDrmBridge mBridge;
        final String mUrl;
        final byte[] mData;

        MediaPlayerDrmBridge$PostTask(MediaPlayerDrmBridge bridge, String uri, byte[] data) {
            mBridge = bridge;
            mUrl  = uri;
            mData = data;
        }

        @Override
        public byte[] call() {
            return executePost(mUrl, mData);
        }

        private byte[] executePost(String url, byte[] data) {
            HttpURLConnection urlConnection = null;

            try {
                URL uc = new URL(url);
                urlConnection = (HttpURLConnection) uc.openConnection();
                urlConnection.setRequestMethod("POST");
                // Output is enabled only when there is a body; a null body sends a POST with no
                // payload, as the provisioning request does.
                urlConnection.setDoOutput(data != null);
                urlConnection.setDoInput(true);

                if (data != null) {
                    OutputStream out = new BufferedOutputStream(urlConnection.getOutputStream());
                    out.write(data);
                    out.close();
                }

                // getInputStream throws IOException for HTTP error statuses, so an error reply
                // also ends as null.
                InputStream in = new BufferedInputStream(urlConnection.getInputStream());
                return convertInputStreamToByteArray(in);
            } catch (MalformedURLException e) {
                e.printStackTrace();
            } catch (IOException e) {
                e.printStackTrace();
            } finally {
                if (urlConnection != null) {
                    urlConnection.disconnect();
                }
            }

            return null;
        }

        private byte[] convertInputStreamToByteArray(InputStream inputStream) throws IOException {
            ByteArrayOutputStream output = new ByteArrayOutputStream();

            // Reads in 1 KB chunks until end of stream; for example, a 2500-byte reply can take
            // reads of 1024, 1024 and 452 bytes.
            byte[] buf = new byte[1024];
            int bytesRead = -1;
            while ((bytesRead = inputStream.read(buf)) != -1) {
                output.write(buf, 0, bytesRead);
            }

            output.flush();
            output.close();
            inputStream.close();

            return output.toByteArray();
        }
    }
