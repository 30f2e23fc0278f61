package com.talnemex.baselib.parcelables;

/**
 * Marks classes whose fields Gson fills by name, so that a shrinker keeps their members.
 */
public interface IKeepClassMembers {
}
