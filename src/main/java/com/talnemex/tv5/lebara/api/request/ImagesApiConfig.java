/*
 * Configures the images request against its endpoint and parses the response as an array of Image
 * parcelables under "images". It also registers the ImageHolder singleton as a response handler,
 * so that holder receives the completed result.
 */
package com.talnemex.tv5.lebara.api.request;

import android.content.Context;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.loader.LoaderBuilder;
import com.talnemex.tv5.loader.ServerUrlRequest;
import com.talnemex.tv5.lebara.catalog.ImageHolder;
import com.talnemex.tv5.lebara.data.Image;

public class ImagesApiConfig extends BaseRequest {

    @Override
    protected LoaderBuilder buildRequest(Context context) {
        return super.buildRequest(context)
                .setUrlBuilder(new ServerUrlRequest(R.string.api_images))
                .addParcelableArray("images", Image.class)
                .addResponseHandler(ImageHolder.getInstance());
    }
}
