/*
 * Declares a final class with no members, holding no state.
 */
package com.talnemex.xmlexchange;

public final class EmptyHolder {
}
