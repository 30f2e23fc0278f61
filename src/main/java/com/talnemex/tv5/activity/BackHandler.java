package com.talnemex.tv5.activity;

/**
 * A page that may take the back press itself; BaseActivity asks the current page first.
 */
public interface BackHandler {
    /**
     * True when the page handled the press, so the activity does nothing more.
     */
    boolean onBackPressed();
}
