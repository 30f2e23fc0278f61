/*
 * Keeps one shared Images collection filled from API responses. Each response whose headers carry
 * an images list replaces the whole collection, and getImage looks up a tag in whatever was stored
 * last.
 */
package com.talnemex.tv5.lebara.catalog;

import android.content.Context;
import android.os.Bundle;

import com.talnemex.tv5.data.interfaces.IImage;
import com.talnemex.tv5.lebara.data.Images;
import com.talnemex.tv5.loader.ResponseHandler;

import java.util.ArrayList;

public class ImageHolder implements ResponseHandler {

    private static final ImageHolder instance = new ImageHolder();
    private static final Images images = new Images();

    public static ImageHolder getInstance() {
        return instance;
    }

    @Override
    public void onResponse(Context context, int responseCode, Bundle headers, Bundle bundle, Bundle bundle1) {
        if (headers != null) {
            final ArrayList list = headers.getParcelableArrayList("images");
            if (list != null) {
                // Clearing first keeps older images from lingering, while responses without the
                // list leave the previous set in place.
                images.clear();
                images.addAll(list);
            }
        }
    }

    public IImage getImage(String tag) {
        return images.getImage(tag);
    }
}
