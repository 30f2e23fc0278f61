/*
 * Opens the sign-up page from FtuFragment and attaches the only loaded movie as the ftu extra when
 * exactly one exists; with zero items, the intent is sent without it.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.Intent;
import android.os.Parcelable;

import com.talnemex.tv5.lebara.pages.PageNames;

class OpenFtuRunnable implements Runnable {
    final FtuFragment fragment;

    OpenFtuRunnable(FtuFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        final Intent intent = new Intent(PageNames.signUpPage);
        if (fragment.items.size() == 1) {
            intent.putExtra("ftu", (Parcelable) fragment.items.get(0));
        }
        fragment.sendIntent(intent);
    }
}
