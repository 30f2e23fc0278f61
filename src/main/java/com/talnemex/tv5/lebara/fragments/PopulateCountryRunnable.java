/*
 * Fills the country text from a posted message once the sorted country list has been stored.
 */
package com.talnemex.tv5.lebara.fragments;

class PopulateCountryRunnable implements Runnable {
        final AccountEditFragment fragment;

        PopulateCountryRunnable(AccountEditFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            fragment.populateCountry();
        }
    }
