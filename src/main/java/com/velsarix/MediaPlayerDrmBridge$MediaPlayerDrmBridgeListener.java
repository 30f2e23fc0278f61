/*
 * Forwards MediaDrm events to the bridge. Provisioning-required and key-required events first
 * trigger the matching blocking request; then every event, handled or not, is passed to native
 * code with the bridge's pointer.
 */
package com.velsarix;

import android.media.MediaDrm;

class MediaPlayerDrmBridge$MediaPlayerDrmBridgeListener implements MediaDrm.OnEventListener {
        final MediaPlayerDrmBridge mBridge;
        MediaPlayerDrmBridge$MediaPlayerDrmBridgeListener(MediaPlayerDrmBridge listener) {
            mBridge = listener;
        }

        @Override
        public void onEvent(MediaDrm md, byte[] sessionId, int event, int extra, byte[] data) {
            if(event == MediaDrm.EVENT_PROVISION_REQUIRED) {
                mBridge.postProvisionRequest();
            } else if(event == MediaDrm.EVENT_KEY_REQUIRED) {
                mBridge.postKeyRequest();
            }

            mBridge.nativeDrmOnEvent(mBridge.mNativePtr, sessionId, event, extra, data);
        }
    }
