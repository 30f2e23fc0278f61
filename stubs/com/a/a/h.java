// Stand-in for the crash reporter's static entry point (com.a.a, not served): a(context) makes the
// shared client, a() returns it. Reports stay in memory; nothing is sent anywhere.
package com.a.a;

import android.content.Context;

public final class h {
    private static i client;

    private h() {
    }

    public static i a(Context context) {
        client = new i(context, null);
        return client;
    }

    public static i a() {
        return client;
    }
}
