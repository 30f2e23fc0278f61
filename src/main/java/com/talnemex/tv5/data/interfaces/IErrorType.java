package com.talnemex.tv5.data.interfaces;

import android.os.Parcelable;

/**
 * Response meta that names the kind of error the server reported.
 */
public interface IErrorType extends Parcelable {
    String getErrorType();
}
