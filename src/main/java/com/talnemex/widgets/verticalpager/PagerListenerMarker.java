/*
 * An empty interface with no methods; it supplies only a type to implement.
 */
package com.talnemex.widgets.verticalpager;

interface PagerListenerMarker {
}
