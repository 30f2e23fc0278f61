/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.talnemex.baselib.recievers;

class Marker {
}
