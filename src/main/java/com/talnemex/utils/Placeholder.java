/*
 * Declares an empty package-private class with no fields or methods.
 */
package com.talnemex.utils;

class Placeholder {}
