/*
 * Runnable posted when loader 38 reports denied, geo-restricted access; it shows the fragment's
 * geo-restriction dialog.
 */
package com.talnemex.tv5.lebara.fragments;

class GeoRestrictionTask implements Runnable {
    final ContentDetailsFragment fragment;

    GeoRestrictionTask(ContentDetailsFragment instance) {
        fragment = instance;
    }

    @Override
    public void run() {
        fragment.showGeoRestrictedDialog();
    }
}
