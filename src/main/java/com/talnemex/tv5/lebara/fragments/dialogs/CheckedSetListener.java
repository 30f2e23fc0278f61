/*
 * Keeps a shared set in step with one checkbox: checking adds the bound value and unchecking
 * removes it, so the set follows the boxes it is attached to.
 */
package com.talnemex.tv5.lebara.fragments.dialogs;

import android.widget.CompoundButton;

import java.util.HashSet;

final class CheckedSetListener<T> implements CompoundButton.OnCheckedChangeListener {
    private final HashSet<T> set;
    private final T value;

    CheckedSetListener(HashSet<T> set, T value) {
        this.set = set;
        this.value = value;
    }

    @Override
    public void onCheckedChanged(CompoundButton compoundButton, boolean checked) {
        if (checked) {
            set.add(value);
        } else {
            set.remove(value);
        }
    }
}
