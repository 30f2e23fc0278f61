/*
 * Package-private class with no state or behaviour beyond a no-argument constructor.
 */
package com.talnemex.tv5.lebara.api.request;

class EmptyRequest {
    EmptyRequest() {
    }
}
