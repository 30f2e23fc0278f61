// Stand-in for Play services' ConnectionResult (play-services is not served): the one result code
// that the code reads.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
}
