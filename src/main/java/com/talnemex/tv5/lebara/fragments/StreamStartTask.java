/*
 * Runnable posted when loader 7 returns a stream; it hands the stream to playStream, which may
 * first ask whether to resume.
 */
package com.talnemex.tv5.lebara.fragments;

import com.talnemex.tv5.lebara.data.Stream;

class StreamStartTask implements Runnable {
    final ContentDetailsFragment fragment;
    final Stream stream;

    StreamStartTask(ContentDetailsFragment instance, Stream data) {
        fragment = instance;
        stream = data;
    }

    @Override
    public void run() {
        fragment.playStream(stream);
    }
}
