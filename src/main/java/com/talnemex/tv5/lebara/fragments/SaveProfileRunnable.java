/*
 * Reruns save from a posted message when loader 8 reports back while a save is pending.
 */
package com.talnemex.tv5.lebara.fragments;

class SaveProfileRunnable implements Runnable {
        final AccountEditFragment fragment;

        SaveProfileRunnable(AccountEditFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void run() {
            fragment.save();
        }
    }
