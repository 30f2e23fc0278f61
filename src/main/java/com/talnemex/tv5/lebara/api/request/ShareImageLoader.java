/*
 * Downloads an image by the url param with Picasso on the loader's background thread. It writes
 * the image as a PNG into the public Downloads directory and returns the file's Uri under the key
 * uri. On an IOException or a null bitmap, the returned Bundle is empty.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.support.v4.content.AsyncTaskLoader;

import com.squareup.picasso.Picasso;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

final class ShareImageLoader extends AsyncTaskLoader<Bundle> {
    /**
     * The params come from the loader creator; only url is read.
     */
    private final Bundle args;

    public ShareImageLoader(Context context, Bundle params) {
        super(context);
        args = params;
    }

    @Override
    public Bundle loadInBackground() {
        return loadShareImage();
    }

    public Bundle loadShareImage() {
        final Bundle result = new Bundle();
        final String url = args.getString("url");
        try {
            // Picasso's get() blocks until the image is loaded, which is why this is called from
            // loadInBackground.
            Bitmap bitmap = Picasso.with(getContext()).load(url).get();
            if (bitmap != null) {
                // The millisecond timestamp in the name keeps repeated shares from overwriting
                // earlier files.
                File f = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS), "share_image_" + System.currentTimeMillis() + ".png");
                f.getParentFile().mkdirs();
                FileOutputStream fl = new FileOutputStream(f);
                // PNG is lossless, so the quality value 90 is ignored.
                bitmap.compress(Bitmap.CompressFormat.PNG, 90, fl);
                fl.close();
                result.putParcelable("uri", Uri.fromFile(f));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return result;
    }
}
