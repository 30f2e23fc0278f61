package com.talnemex.tv5.data.interfaces;

/**
 * Data whose full name is preferred over its plain name when shown or reported.
 */
public interface HasFullName {
    String getFullName();
}
