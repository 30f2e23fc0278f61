package com.talnemex.tv5.data.interfaces;

/**
 * Paging of a list response; -1 where the server gave no paging.
 */
public interface IPagination {
    int getTotalCount();

    int getCount();

    int getOffset();
}
