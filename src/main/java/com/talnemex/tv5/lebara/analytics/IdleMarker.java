/*
 * Declares a package-private class with no fields or methods.
 */
package com.talnemex.tv5.lebara.analytics;

class IdleMarker {}
