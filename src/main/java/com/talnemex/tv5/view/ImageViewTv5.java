/*
 * Image view that fills BaseImageView's blur step with BitmapBlur, passing the source bitmap and
 * radius unchanged. It uses the view's own context rather than the context argument.
 */
package com.talnemex.tv5.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;

import com.talnemex.tv5.utils.BitmapBlur;
import com.talnemex.widgets.BaseImageView;

public class ImageViewTv5 extends BaseImageView {

    public ImageViewTv5(Context context) {
        super(context);
    }

    public ImageViewTv5(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewTv5(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected Bitmap blurBitmap(Context context, Bitmap src, int radius) {
        return BitmapBlur.blur(getContext(), src, radius);
    }
}
