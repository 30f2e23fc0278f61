/*
 * Supplies the county to ContactTextWatcher: extractText returns getCounty of the Contact it is
 * given.
 */
package com.talnemex.tv5.lebara.fragments;

import com.talnemex.tv5.lebara.data.Contact;

class CountyWatcher extends ContactTextWatcher {
        final AccountEditFragment fragment;

        CountyWatcher(AccountEditFragment fragment) {
            super(fragment);
            this.fragment = fragment;
        }

        @Override
        protected String extractText(Contact profile) {
            return profile.getCounty();
        }
    }
