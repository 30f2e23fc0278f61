/*
 * Email verification screen that sets autoStart during onCreate, after the parent's onCreate has
 * run.
 */
package com.talnemex.tv5.lebara.fragments;

import android.os.Bundle;

public class FlaggedFragment extends EmailVerificationFragment {
    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.autoStart = true;
    }
}
