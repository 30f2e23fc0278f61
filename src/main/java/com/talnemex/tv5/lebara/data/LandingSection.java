/*
 * Marker type for parcelable items that act as landing sections; ItemsSection implements it.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcelable;

public interface LandingSection extends Parcelable {
}
