// Stand-in for the connection result that Play services hand to a failed connection, under the
// name the code uses (play-services is not served). The code reads nothing from it.
package com.google.android.gms.common;

public class a_2 {
}
