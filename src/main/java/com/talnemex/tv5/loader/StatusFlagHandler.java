/*
 * Writes a boolean under a chosen key, telling whether the response status is in a given set.
 */
package com.talnemex.tv5.loader;

import android.content.Context;
import android.os.Bundle;

import java.util.HashSet;
import java.util.Set;

public class StatusFlagHandler implements ResponseHandler {
    private final String flagKey;
    private final Set<Integer> allowedStatuses = new HashSet<>();

    public StatusFlagHandler(String flagKey, int ...statuses){
        this.flagKey = flagKey;
        for (int status : statuses){
            allowedStatuses.add(status);
        }
    }

    @Override
    public void onResponse(Context context, int statusCode, Bundle body, Bundle headers, Bundle params) {
        // Example: built with 200 and 204, a 404 stores false and a 204 stores true.
        body.putBoolean(flagKey, allowedStatuses.contains(statusCode));
    }
}
