/*
 * Checks AutoCropTransformation on a 30 by 30 white image with one black block. A 15 by 20 block
 * is cut out exactly and the source is recycled. A 15 by 10 block, whose height is a third of 30,
 * leaves the same bitmap returned and not recycled.
 */
package com.talnemex.widgets;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Color;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AutoCropTransformationTest {

    /**
     * A white 30 x 30 image with a black block at x, y of the given size.
     */
    private static Bitmap imageWithBlock(int x, int y, int width, int height) {
        final Bitmap bitmap = Bitmap.createBitmap(30, 30, Bitmap.Config.ARGB_8888);
        bitmap.eraseColor(Color.WHITE);
        // Rows y to y + height - 1 and columns x to x + width - 1 are painted black.
        for (int row = y; row < y + height; row++) {
            for (int column = x; column < x + width; column++) {
                bitmap.setPixel(column, row, Color.BLACK);
            }
        }
        return bitmap;
    }

    @Test
    public void cropsToTheBlockThatDiffersFromTheBackground() {
        // The block spans x 10 to 24 and y 5 to 24, so the crop is 15 by 20 with black at both far
        // corners.
        final Bitmap source = imageWithBlock(10, 5, 15, 20);
        final Bitmap cropped = new AutoCropTransformation().transform(source);
        assertEquals(15, cropped.getWidth());
        assertEquals(20, cropped.getHeight());
        assertEquals(Color.BLACK, cropped.getPixel(0, 0));
        assertEquals(Color.BLACK, cropped.getPixel(14, 19));
        assertTrue(source.isRecycled());
    }

    @Test
    public void keepsTheImageWhenASideWouldShrinkToAThirdOrLess() {
        // A height of 10 out of 30 is a third, so the crop must be refused and the source left
        // intact.
        final Bitmap source = imageWithBlock(10, 5, 15, 10);
        assertSame(source, new AutoCropTransformation().transform(source));
        assertFalse(source.isRecycled());
    }
}
