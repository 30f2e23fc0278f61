// Stand-in for the crash reporter's before-notify callback (com.a.a, not served): sees each report
// and returns false to drop it.
package com.a.a;

public interface e {
    boolean a(o report);
}
