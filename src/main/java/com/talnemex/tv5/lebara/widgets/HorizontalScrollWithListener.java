package com.talnemex.tv5.lebara.widgets;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.HorizontalScrollView;

/**
 * A HorizontalScrollView that reports its scroll position, so views outside it (the programme
 * grid's rows) can follow it.
 */
public class HorizontalScrollWithListener extends HorizontalScrollView {
    private ScrollListener listener;

    public HorizontalScrollWithListener(Context context) {
        super(context);
    }

    public HorizontalScrollWithListener(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setOnScrollListener(ScrollListener listener) {
        this.listener = listener;
    }

    @Override
    protected void onScrollChanged(int left, int top, int oldLeft, int oldTop) {
        super.onScrollChanged(left, top, oldLeft, oldTop);
        if (listener != null) {
            listener.onScrollChanged(left, oldLeft);
        }
    }
}
