/*
 * Registers the device with GCM off the main thread using the push_sender_id resource, then saves
 * the returned id and current app version through GcmPushManager.storeRegistrationId. Afterwards
 * it logs a result string on the main thread, through onPostExecute. If the manager's shared gcm
 * instance is still null, this task creates it.
 */
package com.norvolin.tv.push;

import android.os.AsyncTask;
import android.text.TextUtils;

import com.google.android.gms.gcm.GoogleCloudMessaging;
import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.utils.AppLog;

import java.io.IOException;

class RegistrationTask extends AsyncTask<Void, Void, String> {

    final GcmPushManager pushManager;

    RegistrationTask(GcmPushManager pushManager) {
        this.pushManager = pushManager;
    }

    @Override
    protected String doInBackground(Void... params) {
        String msg;
        try {
            if (pushManager.gcm == null) {
                pushManager.gcm = GoogleCloudMessaging.getInstance(BaseApplication.getInstance().getApplicationContext());
            }
            final String senderId = BaseApplication.getInstance().getResources().getString(StringResources.push_sender_id);
            if (TextUtils.isEmpty(senderId)) {
                // An empty sender id skips registration and returns null, so onPostExecute passes
                // null to the logger.
                return null;
            }
            String regid = pushManager.gcm.register(senderId);
            msg = "Device registered, registration ID=" + regid;
            pushManager.storeRegistrationId(BaseApplication.getInstance().getApplicationContext(), regid);
        } catch (IOException ex) {
            // An IOException becomes the log text. Nothing is stored, so a later check by
            // GcmPushManager still finds no id.
            msg = "Error :" + ex.getMessage();
        }
        return msg;
    }

    @Override
    protected void onPostExecute(String msg) {
        logResult(msg);
    }

    protected void logResult(String msg) {
        AppLog.debug(PushConstants.TAG, msg);
    }
}
