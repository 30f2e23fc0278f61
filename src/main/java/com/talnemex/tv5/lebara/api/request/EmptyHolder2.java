/*
 * Declares an empty package-private class with no members.
 */
package com.talnemex.tv5.lebara.api.request;

class EmptyHolder2 {
}
