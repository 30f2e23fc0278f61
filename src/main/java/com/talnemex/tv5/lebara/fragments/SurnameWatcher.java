/*
 * After each edit, marks the fragment dirty when the surname input differs from the loaded
 * profile's surname, compared by content; edits made before a profile loads are ignored.
 */
package com.talnemex.tv5.lebara.fragments;

import android.text.Editable;
import android.text.TextUtils;

import com.talnemex.tv5.utils.SimpleTextWatcher;

class SurnameWatcher extends SimpleTextWatcher {
        final AccountEditFragment fragment;

        SurnameWatcher(AccountEditFragment fragment) {
            this.fragment = fragment;
        }

        @Override
        public void afterTextChanged(Editable s) {
            if (fragment.profile != null && !TextUtils.equals(fragment.surnameInput.getText(), fragment.profile.getSurname())) {
                fragment.markDirty();
            }
        }
    }
