/*
 * After each edit, marks the fragment dirty when the first-name input differs from the loaded
 * profile's first name, compared by content; edits made before a profile loads are ignored.
 */
package com.talnemex.tv5.lebara.fragments;

import android.text.Editable;
import android.text.TextUtils;

import com.talnemex.tv5.utils.SimpleTextWatcher;

class FirstnameWatcher extends SimpleTextWatcher {
        final AccountEditFragment fragment;

        FirstnameWatcher(AccountEditFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (fragment.profile != null && !TextUtils.equals(fragment.firstnameInput.getText(), fragment.profile.getFirstname())) {
                fragment.markDirty();
            }
        }
    }
