package com.talnemex.baselib.recievers.async;

import android.os.Bundle;

/**
 * Final consumer of a bundle; implementors decide what processing a bundle means.
 */
public interface BundleHandler {
    /**
     * Process bundle from task.
     *
     * @param bundle passed bundle for processing
     */
    void handle(Bundle bundle);
}
