/*
 * Supplies the request method as the bundle's "action" int, defaulting to 5 when it is absent.
 */
package com.talnemex.tv5.lebara.api.request;

import android.os.Bundle;

import com.talnemex.tv5.e.args.IntSource;

final class ActionExtractor implements IntSource {
    @Override
    public int getInt(Bundle data) {
        return data.getInt("action", 5);
    }
}
