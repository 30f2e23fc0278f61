/*
 * Delivers a removal loader result to DeviceFragment.onDeviceRemoved on the handler, keeping the
 * success flag and meta captured when the result arrived.
 */
package com.talnemex.tv5.lebara.fragments;

import com.talnemex.tv5.lebara.data.Meta;

class DeviceRemoveRunnable implements Runnable {

    final DeviceFragment fragment;
    final boolean success;
    final Meta meta;

    DeviceRemoveRunnable(final DeviceFragment fragment, final boolean success, final Meta meta) {
        this.fragment = fragment;
        this.success = success;
        this.meta = meta;
    }

    @Override
    public void run() {
        fragment.onDeviceRemoved(success, meta);
    }
}
