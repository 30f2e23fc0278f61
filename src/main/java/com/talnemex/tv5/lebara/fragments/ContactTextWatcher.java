/*
 * Marks the account form dirty and flags its address for inclusion whenever an address field's
 * text differs from the value in the loaded profile; subclasses choose which address field is
 * compared through extractText.
 */
package com.talnemex.tv5.lebara.fragments;

import android.text.Editable;
import android.text.TextUtils;

import com.talnemex.tv5.lebara.data.Contact;
import com.talnemex.tv5.utils.SimpleTextWatcher;

abstract class ContactTextWatcher extends SimpleTextWatcher {
    final AccountEditFragment form;

    ContactTextWatcher(AccountEditFragment form) {
        this.form = form;
    }

    @Override
    public void afterTextChanged(Editable editable) {
        String savedText = null;
        // Empty text counts as null, so clearing a field whose saved value is null is not a
        // change; with no profile or no address, any non-empty text counts as a change.
        String currentText = !TextUtils.isEmpty(editable) ? editable.toString() : null;
        if (form.profile != null) {
            Contact address = form.profile.getAddress();
            if (address != null) {
                savedText = extractText(address);
            }
        }
        boolean isAddressChanged = !TextUtils.equals(currentText, savedText);

        if (isAddressChanged) {
            form.includeAddress = true;
            form.markDirty();
        }
    }

    protected abstract String extractText(Contact address);
}
