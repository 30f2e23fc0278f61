/*
 * Callback interface: one method takes a FormHttpTask, the other a status with a Bundle.
 */
package com.talnemex.tv5.app;

import android.os.Bundle;

import com.talnemex.utils.http.task.FormHttpTask;

public interface HttpResponseHandler {
    void handleRequest(FormHttpTask req);
    boolean handleResponse(int status, Bundle info);
}
