/*
 * Marker type for content that must be Parcelable; it adds no members.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcelable;

public interface IContent extends Parcelable{}
