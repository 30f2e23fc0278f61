/*
 * Deferred work that is executed once ready or dropped once invalid.
 */
package com.talnemex.baselib.fragment;

public interface IdleRequest {
    boolean isReady();
    boolean isInvalid();
    void execute();
}
