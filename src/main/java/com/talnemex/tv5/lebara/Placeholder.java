/*
 * Empty package-private class with no members or behaviour.
 */
package com.talnemex.tv5.lebara;

class Placeholder {
}
