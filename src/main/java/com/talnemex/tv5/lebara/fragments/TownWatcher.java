/*
 * Supplies the town to ContactTextWatcher: extractText returns getTown of the Contact it is given.
 */
package com.talnemex.tv5.lebara.fragments;

import com.talnemex.tv5.lebara.data.Contact;

class TownWatcher extends ContactTextWatcher {
        final AccountEditFragment fragment;

        TownWatcher(AccountEditFragment fragment) {
            super(fragment);
            this.fragment = fragment;
        }

        @Override
        protected String extractText(Contact profile) {
            return profile.getTown();
        }
    }
