/*
 * Picasso transformation that crops a bitmap to the content bounds returned by
 * BaseImageView.findContentBounds. It uses maxX-minX and maxY-minY as the crop width and height.
 */
package com.talnemex.widgets;

import android.graphics.Bitmap;

import com.squareup.picasso.Transformation;

class AutoCropTransformation implements Transformation {

    public AutoCropTransformation() {
    }

    @Override
    public Bitmap transform(Bitmap bitmap) {

        if (bitmap != null) {

            final int width = bitmap.getWidth();
            final int height = bitmap.getHeight();

            // Copies every pixel row by row with a stride of width, as findContentBounds expects a
            // flat array.
            int[] pixels = new int[width * height];
            bitmap.getPixels(pixels, 0, width, 0, 0, width, height);

            int[] res = BaseImageView.findContentBounds(pixels, width, height);

            final int minX = res[0];
            final int minY = res[1];
            final int maxX = res[2];
            final int maxY = res[3];

            // Keeps the bitmap when the bounds cover the whole image or when the content spans a
            // third or less of either side. For example, a 300-wide image is cropped only if the
            // content is wider than 100 pixels.
            if ((maxX - minX == width && maxY - minY == height) ||
                    (maxX - minX) <= width / 3 || (maxY - minY) <= height / 3) {
            } else {
                Bitmap result = Bitmap.createBitmap(
                        bitmap, minX, minY, maxX - minX, maxY - minY);
                // The source is recycled once the cropped copy exists, because a different bitmap
                // is returned.
                bitmap.recycle();
                bitmap = result;
            }
        }
        return bitmap;
    }

    @Override
    public String key() {
        // Constant cache key, so every instance shares Picasso's cached results.
        return "autocrop()";
    }
}
