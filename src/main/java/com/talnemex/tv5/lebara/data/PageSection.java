package com.talnemex.tv5.lebara.data;

import android.os.Parcelable;

/**
 * Marker type for landing page sections. They must be Parcelable.
 */
public interface PageSection extends Parcelable {
}
