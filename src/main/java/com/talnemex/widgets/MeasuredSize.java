package com.talnemex.widgets;

/**
 * A pair of measure specs, as AspectRatioHelper.measure hands them to a view's onMeasure.
 */
public class MeasuredSize {
    int width;
    int height;

    MeasuredSize(int widthSpec, int heightSpec) {
        width = widthSpec;
        height = heightSpec;
    }

    public int getWidthSpec() {
        return width;
    }

    public int getHeightSpec() {
        return height;
    }
}
