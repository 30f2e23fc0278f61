/*
 * Drives a MediaDrm session for one stream on behalf of native code and reports state and errors
 * back through the native pointer. open() stores the PSSH data and MIME type, opens a session and
 * MediaCrypto, then requests keys at once. A NotProvisionedException switches to provisioning,
 * after which the session open is retried once. Key and provisioning requests are built by
 * MediaDrm, posted over HTTP on a single-thread executor and awaited, so each request blocks its
 * caller until the server answers. The state moves from CLOSED through OPENING and OPENED to
 * OPENED_WITH_KEYS, with ERROR on failure; close() returns it to CLOSED and releases everything.
 */
package com.velsarix;

import android.annotation.SuppressLint;
import android.media.DeniedByServerException;
import android.media.MediaCrypto;
import android.media.MediaDrm;
import android.media.NotProvisionedException;
import android.media.UnsupportedSchemeException;
import android.text.TextUtils;
import android.util.Log;

import java.util.UUID;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;

@SuppressLint("NewApi")
public class MediaPlayerDrmBridge {
    private static final String TAG = "MediaPlayerDrmBridge";
    /**
     * Native handle; every native callback receives it.
     */
    int mNativePtr = 0;

    // States reported by getState()
    public static final int STATE_ERROR    = 0;
    public static final int STATE_CLOSED   = 1;
    public static final int STATE_OPENING  = 2;
    public static final int STATE_OPENED   = 3;
    public static final int STATE_OPENED_WITH_KEYS = 4;

    /**
     * Digit table for getHex, indexed by nibble value 0 to 15.
     */
    private static final String HEXES = "0123456789ABCDEF";

    /**
     * A single worker thread runs each HTTP post while the caller waits for the result, so
     * requests run one at a time; close() shuts it down and nulls it.
     */
    ExecutorService             mService             = Executors.newSingleThreadExecutor();
    /**
     * Blocks a second provisioning round while one is pending; cleared by onProvisionResponse and
     * close().
     */
    private boolean             mProvisioningInProgress = false;
    private final UUID          mUuid;
    /**
     * Copy of the session id from openSession, used for MediaCrypto, key requests and closing the
     * session.
     */
    private byte[]              mSessionId;
    private MediaDrm            mMediaDrm;
    private MediaCrypto         mMediaCrypto;
    private int                 mState               = STATE_CLOSED;
    /**
     * Holds either a bare PSSH payload or a full pssh box; postKeyRequest tells them apart.
     */
    private byte[]              mSchemePsshData;
    private String              mMimeType;

    private MediaPlayerDrmBridge$MediaPlayerDrmBridgeListener mListener;
    /**
     * Fallback license URL, used when MediaDrm's key request carries no default URL.
     */
    private String mWidevineDefaultBaseUri;

    /**
     * If the scheme is unsupported, mMediaDrm stays null and a later open() reports an error
     * instead of throwing.
     */
    protected MediaPlayerDrmBridge(int nativePtr, UUID uuid, String url) {
        Log.v(TAG, "MediaPlayerDrmBridge");

        mNativePtr = nativePtr;
        mListener = new MediaPlayerDrmBridge$MediaPlayerDrmBridgeListener(this);
        mWidevineDefaultBaseUri = url;

        try {
            mMediaDrm = new MediaDrm(uuid);
            mMediaDrm.setOnEventListener(mListener);
        } catch (UnsupportedSchemeException e) {
            mMediaDrm = null;
        }

        mUuid = uuid;
    }

    protected void finalize() {
        close();
    }

    /**
     * With no MediaDrm, the error is reported and the state becomes ERROR. Otherwise the state
     * becomes OPENING before the session attempt; onProvisionResponse uses that state to choose
     * between reopening and re-requesting keys.
     */
    protected void open(byte[] schemeData, String type) {
        Log.v(TAG, "open");

        if(mMediaDrm == null) {
            onError();
            return;
        }

        mMimeType = type;
        mSchemePsshData = schemeData;
        mState = STATE_OPENING;

        // true allows one provisioning attempt on NotProvisionedException; the retry after
        // provisioning passes false, so a second failure becomes an error instead of a loop.
        open(true);
    }

    /**
     * Also runs from finalize; resets state, releases crypto, session and MediaDrm, and stops the
     * HTTP worker.
     */
    protected void close() {
        Log.v(TAG, "close");

        mState = STATE_CLOSED;
        mProvisioningInProgress = false;
        mSchemePsshData = null;
        mListener = null;

        // Crypto is released before the session it was built on is closed, and the session before
        // MediaDrm itself.
        if(mMediaCrypto != null) {
            mMediaCrypto.release(); mMediaCrypto = null;
        }

        // A non-null session id implies mMediaDrm exists, since it is set only after openSession
        // succeeds.
        if(mSessionId != null) {
            mMediaDrm.closeSession(mSessionId); mSessionId = null;
        }

        if(mMediaDrm != null) {
            mMediaDrm.setOnEventListener(null);
            mMediaDrm.release(); mMediaDrm = null;
        }

        if(mService != null) {
            mService.shutdown(); mService = null;
        }
    }

    protected MediaCrypto getMediaCrypto() {
        // Crypto is exposed only once a session is open; while opening, closed or in error the
        // caller gets null.
        return (mState == STATE_OPENED || mState == STATE_OPENED_WITH_KEYS) ? mMediaCrypto : null;
    }

    protected int getState() {
        return mState;
    }

    protected final String getProperty(String propertyName) {
        // Returns an empty string instead of throwing when there is no MediaDrm.
        return  (mMediaDrm != null) ? mMediaDrm.getPropertyString(propertyName) : "";
    }

    /**
     * Opens a session and MediaCrypto, marks the state OPENED, then requests keys within the same
     * call.
     */
    private void open(boolean provisioningTried) {
        try {
            byte[] sessionId = mMediaDrm.openSession();
            if (sessionId != null) {
                mSessionId = sessionId.clone();
            }
            mMediaCrypto = new MediaCrypto(mUuid, mSessionId);
            mState = STATE_OPENED;
            postKeyRequest();
        } catch (NotProvisionedException e) {
            if(provisioningTried)
                postProvisionRequest();
            else
                onError();
        } catch (Exception e) {
            onError();
        }
    }

    /**
     * Upper-case hex dump used in log lines; for example, bytes {0x0A, 0xFF} give "0AFF". Null
     * input gives null.
     */
    public static String getHex(byte[] raw) {
        if (raw == null) {
            return null;
        }
        final StringBuilder hex = new StringBuilder(2 * raw.length);
        for (final byte b : raw) {
            // Masking before shifting keeps negative bytes in range: -1 masks to 0xF0 and gives
            // index 15, not a negative value.
            hex.append(HEXES.charAt((b & 0xF0) >> 4)).append(HEXES.charAt((b & 0x0F)));
        }
        return hex.toString();
    }

    /**
     * Builds a key request from the stored PSSH data, posts it to the key server and passes the
     * reply to onKeyResponse, all on the calling thread; the event listener also calls it on
     * EVENT_KEY_REQUIRED.
     */
    final void postKeyRequest()
    {
        try {
            byte[] psshData = mSchemePsshData;
            Log.d(TAG, "Scheme Pssh data: " + getHex(mSchemePsshData));

            // a full pssh box was passed: extract its data payload
            if(mSchemePsshData.length > 8) {
                // Bytes 4 to 7 of a box hold its four-character type. Only a pssh box is
                // unwrapped; other data longer than 8 bytes passes through unchanged.
                String type = new StringBuilder(4)
                    .append((char)mSchemePsshData[4])
                    .append((char)mSchemePsshData[5])
                    .append((char)mSchemePsshData[6])
                    .append((char)mSchemePsshData[7])
                    .toString();
                if(TextUtils.equals(type, "pssh")) {
                    // A version-0 pssh box has 28 header bytes (size, type, version and flags,
                    // 16-byte system ID), followed by a 4-byte data size, so 32 bytes is the
                    // minimum.
                    if(mSchemePsshData.length < 32) {
                        onError();
                        return;
                    }
                    // Big-endian data size from bytes 28 to 31; for example, 00 00 01 00 gives
                    // 256, so bytes 32 to 287 are copied.
                    int    size   = ((mSchemePsshData[28] & 0xFF) << 24) | ((mSchemePsshData[29] & 0xFF) << 16)
                        | ((mSchemePsshData[30] & 0xFF) << 8) | (mSchemePsshData[31] & 0xFF);
                    // Rejects sizes that read as negative or run past the array's end; a 300-byte
                    // box allows at most 268.
                    if(size < 0 || size > mSchemePsshData.length - 32) {
                        onError();
                        return;
                    }
                    psshData      = new byte[size];
                    System.arraycopy(mSchemePsshData, 32, psshData, 0, size);
                }
            }

            // Requests a streaming key with no optional parameters; this throws
            // NotProvisionedException if the device must be provisioned first.
            MediaDrm.KeyRequest request = mMediaDrm.getKeyRequest(mSessionId, psshData, mMimeType, MediaDrm.KEY_TYPE_STREAMING, null);

            // Blocks until the key server replies; null on any failure, which onKeyResponse
            // reports as an error.
            byte[] response = executeKeyRequest(mUuid, request);
            onKeyResponse(response);
        } catch(NotProvisionedException e) {
            onKeysError(e);
        }
    }

    /**
     * Fetches and applies a provisioning response on the calling thread; the in-progress flag
     * turns a second call during a pending round into a no-op. Any exception reports an error.
     */
    final void postProvisionRequest()
    {
        if(!mProvisioningInProgress) {
            mProvisioningInProgress = true;
            try {
                MediaDrm.ProvisionRequest request = mMediaDrm.getProvisionRequest();
                if(request != null) {
                    Log.d(TAG, "postProvisionRequest " + request.getData().toString());
                    byte[] response = executeProvisionRequest(mUuid, request);
                    onProvisionResponse(response);
                }
            } catch(Exception e) {
                Log.e(TAG, "postProvisionRequest " + e.getMessage());
                onError();
            }
        }
    }

    private byte[] executeProvisionRequest(UUID uuid, MediaDrm.ProvisionRequest request)
    {
        // The request data is appended to the default URL as the signedRequest parameter, so the
        // POST carries no body.
        String url = request.getDefaultUrl() + "&signedRequest=" + new String(request.getData());
        return executePost(url, null);
    }

    private byte[] executeKeyRequest(UUID uuid, MediaDrm.KeyRequest request)
    {
        String url = request.getDefaultUrl();
        // Falls back to the URL given at construction when MediaDrm supplies none; null and empty
        // both count as missing.
        if(TextUtils.isEmpty(url))
            url = mWidevineDefaultBaseUri;
        return executePost(url, request.getData());
    }

    /**
     * Only a missing-provisioning failure is recovered, by provisioning; anything else becomes an
     * error.
     */
    private void onKeysError(Exception e)
    {
        if(e instanceof NotProvisionedException) {
            postProvisionRequest();
        } else {
            onError();
        }
    }

    private void onState() {
        nativeDrmOnState(mNativePtr, mState);
    }

    /**
     * The state changes to ERROR before native code is told.
     */
    private void onError() {
        mState = STATE_ERROR;
        nativeDrmOnError(mNativePtr);
    }

    private native void nativeDrmOnError(int nativePtr);
    final native void nativeDrmOnEvent(int nativePtr, byte[] sessionId, int event, int extra, byte[] data);
    private native void nativeDrmOnState(int nativePtr, int state);

    /**
     * Runs the post on the worker thread and blocks until it finishes; interruption or a task
     * failure gives null, the same result as PostTask's own failure.
     */
    private byte[] executePost(String url, byte[] data) {
        FutureTask<byte[]> task = new FutureTask<byte[]>(new MediaPlayerDrmBridge$PostTask(this, url, data));
        mService.execute(task);

        byte[] response = null;
        try {
            response = task.get();
        } catch (InterruptedException | ExecutionException e) {
            // a failed request yields no response
        }

        return response;
    }

    /**
     * After close or an error, a response only clears the in-progress flag. While OPENING,
     * provisioning is followed by a fresh session open with no further provisioning allowed; once
     * a session exists, keys are requested again.
     */
    private void onProvisionResponse(byte[] response) {
        mProvisioningInProgress = false;
        if(mState == STATE_OPENING || mState == STATE_OPENED || mState == STATE_OPENED_WITH_KEYS) {
            if(response == null) {
                // No reply from the provisioning server.
                onError();
                return;
            }
            try {
                mMediaDrm.provideProvisionResponse(response);
                if(mState == STATE_OPENING) {
                    open(false);
                } else {
                    postKeyRequest();
                }
            } catch (DeniedByServerException e) {
                onError();
            }
            // The state is reported to native code once the response is processed, even when the
            // server denied it.
            onState();
        }
    }

    /**
     * Ignored unless a session is open. A key response that is applied moves the state to
     * OPENED_WITH_KEYS; a NotProvisionedException leads to provisioning through onKeysError, and
     * other failures lead to ERROR.
     */
    private void onKeyResponse(byte[] response) {
        if(mState == STATE_OPENED || mState == STATE_OPENED_WITH_KEYS) {
            if(response == null) {
                // No reply from the key server.
                onError();
                return;
            }
            Log.d(TAG, "onKeyResponse " + getHex(response));
            try {
                mMediaDrm.provideKeyResponse(mSessionId, response);
                mState = STATE_OPENED_WITH_KEYS;
            } catch (Exception e) {
                onKeysError(e);
            }
            onState();
        }
    }
}
