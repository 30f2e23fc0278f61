package com.talnemex.tv5.utils;

import android.content.Context;
import android.graphics.Bitmap;

/**
 * Box blur of a bitmap: each pixel becomes the mean of the (2 * radius + 1) square around it,
 * done as a horizontal then a vertical pass.
 */
public final class BitmapBlur {
    private BitmapBlur() {
    }

    /**
     * Returns a new bitmap; the source is left as it is. A radius below 1 gives an unblurred copy.
     */
    public static Bitmap blur(Context context, Bitmap src, int radius) {
        final Bitmap result = src.copy(Bitmap.Config.ARGB_8888, true);
        if (radius < 1) {
            return result;
        }
        final int w = result.getWidth();
        final int h = result.getHeight();
        final int[] pixels = new int[w * h];
        result.getPixels(pixels, 0, w, 0, 0, w, h);
        final int[] buffer = new int[w * h];
        pass(pixels, buffer, w, h, radius, 1, w);
        pass(buffer, pixels, h, w, radius, w, 1);
        result.setPixels(pixels, 0, w, 0, 0, w, h);
        return result;
    }

    /**
     * Averages along lines of the given length; step moves along a line, lineStep to the next
     * line. Edge pixels are repeated past the borders.
     */
    private static void pass(int[] in, int[] out, int length, int lines, int radius, int step, int lineStep) {
        final int window = 2 * radius + 1;
        for (int line = 0; line < lines; line++) {
            final int start = line * lineStep;
            int a = 0, r = 0, g = 0, b = 0;
            for (int i = -radius; i <= radius; i++) {
                final int p = in[start + clamp(i, length) * step];
                a += p >>> 24;
                r += (p >> 16) & 0xff;
                g += (p >> 8) & 0xff;
                b += p & 0xff;
            }
            for (int i = 0; i < length; i++) {
                out[start + i * step] = ((a / window) << 24) | ((r / window) << 16) | ((g / window) << 8) | (b / window);
                final int add = in[start + clamp(i + radius + 1, length) * step];
                final int drop = in[start + clamp(i - radius, length) * step];
                a += (add >>> 24) - (drop >>> 24);
                r += ((add >> 16) & 0xff) - ((drop >> 16) & 0xff);
                g += ((add >> 8) & 0xff) - ((drop >> 8) & 0xff);
                b += (add & 0xff) - (drop & 0xff);
            }
        }
    }

    private static int clamp(int i, int length) {
        return i < 0 ? 0 : (i >= length ? length - 1 : i);
    }
}
