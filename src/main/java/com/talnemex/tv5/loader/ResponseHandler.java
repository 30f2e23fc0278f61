/*
 * Post-processing hook called with each response body, its headers and the request args.
 */
package com.talnemex.tv5.loader;

import android.content.Context;
import android.os.Bundle;

public interface ResponseHandler {
    void onResponse(Context context, int statusCode, Bundle body, Bundle headers, Bundle params);
}
