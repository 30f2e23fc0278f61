package com.talnemex.widgets;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

/**
 * Adds a shadow to bitmaps with alpha, coloured from their edge pixels.
 */
class AutoShadowTransformation implements Transformation {

    public AutoShadowTransformation() {
    }

    @Override
    public Bitmap transform(Bitmap bitmap) {
        // Bitmaps without alpha are returned untouched.
        if (bitmap != null && bitmap.hasAlpha()) {
            final int width = bitmap.getWidth();
            final int height = bitmap.getHeight();

            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

            // Only the last pixel in the bottom-right corner is checked
            int lastPixel = pixels[width * height - 1];
            // Alpha is the top byte of an ARGB pixel; the unsigned shift keeps it in 0..255.
            int alpha = lastPixel >>> 24;
            if (alpha > 250) {
                // Fast pass for images where the last pixel is nearly opaque
                // Don't check and modify the image
                return bitmap;
            }

            // The shadow colour is derived from the edge colour of the pixels.
            int c = BaseImageView.getShadowColor(BaseImageView.getEdgeColor(pixels));
            return BaseImageView.addShadow(bitmap, c);
        }
        return bitmap;
    }

    @Override
    public String key() {
        return "autoshadow()";
    }
}
