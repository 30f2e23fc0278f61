/*
 * Focus listener installed by ContentFragment.focusView; on each focus change it posts a
 * ShowKeyboardRunnable to the view's message queue, carrying the new focus state.
 */
package com.talnemex.tv5.fragments;

import android.view.View;

class FocusKeyboardListener implements View.OnFocusChangeListener {
    final ContentFragment owner;

    FocusKeyboardListener(ContentFragment parent) {
        owner = parent;
    }

    @Override
    public void onFocusChange(View view, boolean hasFocus) {
        if (view != null) {
            view.post(new ShowKeyboardRunnable(this, hasFocus, view));
        }
    }
}
