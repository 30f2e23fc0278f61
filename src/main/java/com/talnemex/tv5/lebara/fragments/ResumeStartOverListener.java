/*
 * Start-over button of the resume dialog: it records false as the answer for this play, so later
 * requests skip the question, and starts the stream from the beginning.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.DialogInterface;

import com.talnemex.tv5.lebara.data.Stream;

class ResumeStartOverListener implements DialogInterface.OnClickListener {
    final ContentDetailsFragment fragment;
    final Stream stream;

    ResumeStartOverListener(ContentDetailsFragment instance, Stream streamValue) {
        fragment = instance;
        stream = streamValue;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        fragment.resumeChoice = false;
        fragment.startStream(stream, false);
    }
}
