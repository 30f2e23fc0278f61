/*
 * An empty package-private class with no fields or methods.
 */
package com.talnemex.tv5.loader;

class LoaderPlaceholder {
}
