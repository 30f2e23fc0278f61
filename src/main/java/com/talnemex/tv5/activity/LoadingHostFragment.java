package com.talnemex.tv5.activity;

/**
 * Host of pages that shows a loading state in place of their content while they load.
 */
public interface LoadingHostFragment {
    void showLoading();

    void hideLoading();
}
