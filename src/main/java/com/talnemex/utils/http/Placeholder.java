/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.talnemex.utils.http;

class Placeholder {
}
