/*
 * Declares an empty package-private class with no fields or behaviour.
 */
package com.talnemex.tv5.lebara.api.request;

class EmptyHolder {
}
