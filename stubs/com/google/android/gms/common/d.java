// Stand-in for Play services' connection callbacks, under the shortened name the code implements
// (play-services is not served): a(Bundle) when a client has connected, a() when it disconnected.
package com.google.android.gms.common;

import android.os.Bundle;

public interface d {
    void a(Bundle connectionHint);

    void a();
}
