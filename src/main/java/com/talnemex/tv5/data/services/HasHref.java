package com.talnemex.tv5.data.services;

import android.os.Parcelable;

/**
 * A service link: the URL a service is reached at.
 */
public interface HasHref extends Parcelable {
    String getHref();
}
