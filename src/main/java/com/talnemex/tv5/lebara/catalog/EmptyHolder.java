/*
 * Declares an empty package-private class with no members or behavior.
 */
package com.talnemex.tv5.lebara.catalog;

class EmptyHolder {
}
