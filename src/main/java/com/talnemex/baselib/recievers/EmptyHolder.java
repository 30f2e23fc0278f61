/*
 * Declares an empty package-private class with no members.
 */
package com.talnemex.baselib.recievers;

class EmptyHolder {
}
