/*
 * Supplies the postcode to ContactTextWatcher: extractText returns getPostcode of the Contact it
 * is given.
 */
package com.talnemex.tv5.lebara.fragments;

import com.talnemex.tv5.lebara.data.Contact;

class PostcodeWatcher extends ContactTextWatcher {
        final AccountEditFragment fragment;

        PostcodeWatcher(AccountEditFragment fragment) {
            super(fragment);
            this.fragment = fragment;
        }

        @Override
        protected String extractText(Contact profile) {
            return profile.getPostcode();
        }
    }
