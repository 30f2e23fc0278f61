/*
 * Supplies the second address line to ContactTextWatcher: extractText returns getAddress2 of the
 * Contact it is given.
 */
package com.talnemex.tv5.lebara.fragments;

import com.talnemex.tv5.lebara.data.Contact;

class Address2Watcher extends ContactTextWatcher {
        final AccountEditFragment fragment;

        Address2Watcher(AccountEditFragment fragment) {
            super(fragment);
            this.fragment = fragment;
        }

        @Override
        protected String extractText(Contact profile) {
            return profile.getAddress2();
        }
    }
