/*
 * Empty package-private class: it declares no fields, methods or constructors.
 */
package com.talnemex.app;

class AppMarker {

}
