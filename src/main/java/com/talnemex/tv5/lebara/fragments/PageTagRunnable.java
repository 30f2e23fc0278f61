/*
 * Holds the page tag read by PageTagReceiver and, when run through the menu's runOnUi, sets it as
 * the menu's selected language.
 */
package com.talnemex.tv5.lebara.fragments;

class PageTagRunnable implements Runnable {

    final PageTagReceiver receiver;
    final String pageTag;

    PageTagRunnable(PageTagReceiver receiver, String pageTag) {
        this.receiver = receiver;
        this.pageTag = pageTag;
    }

    @Override
    public void run() {
        receiver.menu.setSelectedLanguage(pageTag);
    }
}
