/*
 * Type with no fields or methods; it carries no state.
 */
package com.talnemex.tv5.lebara.adapters;

class EmptyMarker {
}
