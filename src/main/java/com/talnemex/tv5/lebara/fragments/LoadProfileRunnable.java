/*
 * Reruns the fragment's profile load from a posted message; loadProfile does nothing once a
 * profile is held.
 */
package com.talnemex.tv5.lebara.fragments;

class LoadProfileRunnable implements Runnable {

        final AccountEditFragment fragment;

        LoadProfileRunnable(AccountEditFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            fragment.loadProfile();
        }
    }
