// Stand-in for Play services' connection-failed listener, under the shortened name the code
// implements (play-services is not served).
package com.google.android.gms.common;

public interface e {
    void a(a_2 connectionResult);
}
