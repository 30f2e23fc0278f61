/*
 * Refreshes the verify-email banner from a posted message after the user loader stores a user;
 * nothing happens before the view exists.
 */
package com.talnemex.tv5.lebara.fragments;

class UpdateVerifyBannerRunnable implements Runnable {
        final AccountEditFragment fragment;

        UpdateVerifyBannerRunnable(AccountEditFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            fragment.updateVerifyBanner();
        }
    }
