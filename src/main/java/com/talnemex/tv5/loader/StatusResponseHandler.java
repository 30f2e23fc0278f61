/*
 * Copies the status code into the response body under "status".
 */
package com.talnemex.tv5.loader;

import android.content.Context;
import android.os.Bundle;

public class StatusResponseHandler implements ResponseHandler {
    @Override
    public void onResponse(Context context, int statusCode, Bundle body, Bundle headers, Bundle params) {
        body.putInt("status", statusCode);
    }
}
