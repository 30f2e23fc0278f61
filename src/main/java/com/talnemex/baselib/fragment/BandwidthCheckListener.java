/*
 * Forwards check changes in the bandwidth radio group to BandwidthFragment, turning each button id
 * back into a list position.
 */
package com.talnemex.baselib.fragment;

import android.widget.RadioGroup;

class BandwidthCheckListener implements RadioGroup.OnCheckedChangeListener {
    final BandwidthFragment bandwidthFragment;

    BandwidthCheckListener(BandwidthFragment bandwidthFragment) {
        this.bandwidthFragment = bandwidthFragment;
    }
    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int radiobuttonIndex) {
        // Button ids are list positions plus 100, so id 103 becomes list position 3.
        bandwidthFragment.onBandwidthSelected(radiobuttonIndex - 100);
    }
}
