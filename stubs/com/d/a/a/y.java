// Stand-in for the ShowcaseView library (not served): a builder that shows a hint text over its
// anchor view, in the activity's content frame, until touched.
package com.d.a.a;

import android.app.Activity;
import android.graphics.Color;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.d.a.a.b.c;

public class y implements View.OnTouchListener {
    private final Activity activity;
    private c target;
    private int textRes;
    private boolean hideOnTouch;
    private TextView hint;

    public y(Activity activity) {
        this.activity = activity;
    }

    /** Sets the anchor. */
    public y a(c target) {
        this.target = target;
        return this;
    }

    /** Sets the hint text. */
    public y a(int textRes) {
        this.textRes = textRes;
        return this;
    }

    /** A touch anywhere on the hint hides it. */
    public y b() {
        hideOnTouch = true;
        return this;
    }

    /** Builds the hint view over the anchor. */
    public y a() {
        hint = new TextView(activity);
        hint.setText(textRes);
        hint.setTextColor(Color.WHITE);
        hint.setBackgroundColor(0xCC000000);
        hint.setPadding(16, 16, 16, 16);
        hint.setOnTouchListener(this);
        final FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (target != null) {
            final int[] xy = target.location();
            params.leftMargin = xy[0];
            params.topMargin = xy[1];
        }
        hint.setLayoutParams(params);
        return this;
    }

    /** Shows the hint. */
    public void c() {
        ((ViewGroup) activity.findViewById(android.R.id.content)).addView(hint);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (hideOnTouch && event.getAction() == MotionEvent.ACTION_DOWN) {
            ((ViewGroup) v.getParent()).removeView(v);
        }
        return true;
    }
}
