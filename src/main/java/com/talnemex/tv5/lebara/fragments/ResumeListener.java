/*
 * Resume button of the resume dialog: it records true as the answer for this play, so later
 * requests skip the question, and starts the stream at its saved offset.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.DialogInterface;

import com.talnemex.tv5.lebara.data.Stream;

class ResumeListener implements DialogInterface.OnClickListener {
    final ContentDetailsFragment fragment;
    final Stream stream;

    ResumeListener(ContentDetailsFragment instance, final Stream value) {
        fragment = instance;
        stream = value;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.resumeChoice = true;
        fragment.startStream(stream, true);
    }
}
