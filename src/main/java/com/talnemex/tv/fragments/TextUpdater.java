/*
 * Batches text for a fixed set of TextViews. setTexts stores a SparseArray keyed by view id, and a
 * run applies it once and clears it, so a later setTexts before a run replaces the earlier batch.
 */
package com.talnemex.tv.fragments;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

class TextUpdater implements Runnable {
    private final SparseArray<TextView> textViews;
    private SparseArray<String> pendingTexts;

    public TextUpdater(View root, int... ids) {
	textViews = new SparseArray<>(ids.length);
	for (int id : ids) {
	    textViews.append(id, (TextView) root.findViewById(id));
	}
    }

    final void setTexts(SparseArray<String> texts) {
	pendingTexts = texts;
    }

    @Override
    public void run() {
	if (pendingTexts != null) {
	    final int size = pendingTexts.size();
	    for (int i = 0; i < size; i++) {
		final int key = pendingTexts.keyAt(i);
		final String text = pendingTexts.valueAt(i);
		// Every key must be one of the ids given to the constructor, because the looked-up view is
		// used without a check.
		textViews.get(key).setText(text);
	    }
	    pendingTexts = null;
	}
    }
}
