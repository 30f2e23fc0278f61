/*
 * A Binder that holds the media storage service it was created for, in a package-visible field.
 */
package com.talnemex.libtvmediaplayer;

import android.os.Binder;

public class StorageBinder extends Binder {
    final TalneMexMediaStorageService service;

    public StorageBinder(final TalneMexMediaStorageService service) {
        this.service = service;
    }
}
