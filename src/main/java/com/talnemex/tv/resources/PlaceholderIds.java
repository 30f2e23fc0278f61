/*
 * Declares an empty final class with no fields or methods.
 */
package com.talnemex.tv.resources;

public final class PlaceholderIds {
}
