/*
 * Supplies the first address line to ContactTextWatcher: extractText returns getAddress1 of the
 * Contact it is given.
 */
package com.talnemex.tv5.lebara.fragments;

import com.talnemex.tv5.lebara.data.Contact;

class Address1Watcher extends ContactTextWatcher {
        final AccountEditFragment fragment;

        Address1Watcher(AccountEditFragment fragment) {
            super(fragment);
            this.fragment = fragment;
        }

        @Override
        protected String extractText(Contact profile) {
            return profile.getAddress1();
        }
    }
