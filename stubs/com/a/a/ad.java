// Stand-in for the crash reporter's severity levels (com.a.a, not served).
package com.a.a;

public enum ad {
    ERROR,
    WARNING,
    INFO
}
