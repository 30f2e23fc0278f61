/*
 * Applies a fixed alpha and matrix to a View through the legacy Animation pipeline. getInstance
 * keeps one instance per view in a weak map and attaches it with setAnimation, and the constructor
 * makes it zero-length and fill-after so the transform stays. Setters store values and invalidate
 * the view, and each draw runs applyTransformation, which copies alpha and builds the matrix in
 * computeMatrix.
 */
package com.talnemex.animation;

import android.graphics.Camera;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.os.Build;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import java.lang.ref.WeakReference;
import java.util.WeakHashMap;

public final class ViewTransformAnimation extends Animation {

    public static final boolean preHoneycomb = Integer.valueOf(Build.VERSION.SDK) < 11;

    private static final WeakHashMap<View, ViewTransformAnimation> instances = new WeakHashMap<View, ViewTransformAnimation>();

    public static ViewTransformAnimation getInstance(View view) {
        ViewTransformAnimation animation = instances.get(view);
        // A cached instance is replaced once the view's current animation is something else, for
        // example after another setAnimation call, because only the attached one is consulted when
        // drawing.
        if (animation == null || animation != view.getAnimation()) {
            instances.put(view, animation = new ViewTransformAnimation(view));
        }
        return animation;
    }

    private final Camera camera = new Camera();
    private float translationX, translationY, pivotX, pivotY, alpha = 1, scaleX = 1, scaleY = 1, rotationX, rotationY, rotationZ;
    private boolean hasPivot;
    private final RectF bounds = new RectF(), tempBounds = new RectF();

    private final Matrix tempMatrix = new Matrix();

    private final WeakReference<View> viewRef;

    private ViewTransformAnimation(View view) {
        setDuration(0L);
        setFillAfter(true); // keep the transformation applied after the zero-length animation ends
        view.setAnimation(this);
        viewRef = new WeakReference<View>(view);
    }

    public void setAlpha(float alpha) {
        if (this.alpha != alpha) {
            this.alpha = alpha;
            final View view = viewRef.get();
            if (view != null) {
                view.invalidate();
            }
        }
    }

    // Pivot defaults to the view's center unless an explicit pivot was set
    private void computeMatrix(final Matrix matrix, final View view) {
        final float w = view.getWidth(), h = view.getHeight();
        // With no pivot set, a 200 x 100 view turns and scales about (100, 50).
        final float pivotX_ = hasPivot ? pivotX : w / 2.0f, pivotY_ = hasPivot ? pivotY : h / 2.0f;
        final float rotationX_ = rotationX, rotationY_ = rotationY, rotationZ_ = rotationZ;
        if (rotationX_ != 0 || rotationY_ != 0 || rotationZ_ != 0) {
            final Camera camera = this.camera;
            camera.save();
            camera.rotateX(rotationX_);
            camera.rotateY(rotationY_);
            camera.rotateZ(-rotationZ_);
            camera.getMatrix(matrix);
            camera.restore();
            // The camera rotates about the origin, so shifting by minus the pivot before and plus
            // the pivot after moves that centre onto the pivot.
            matrix.preTranslate(-pivotX_, -pivotY_);
            matrix.postTranslate(pivotX_, pivotY_);
        }
        final float scaleX = this.scaleX, scaleY = this.scaleY;
        if (scaleX != 1 || scaleY != 1) {
            matrix.postScale(scaleX, scaleY);
            // Post-scaling moves the pivot, and this shift puts it back: with width 200, pivot 100
            // and scale 2, x=100 goes to 200, then -(100/200)*(400-200) = -100 returns it to 100.
            matrix.postTranslate(-(pivotX_ / w) * (scaleX * w - w), -(pivotY_ / h) * (scaleY * h - h));
        }
        matrix.postTranslate(translationX, translationY);
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        final View view = viewRef.get();
        if (view != null) {
            t.setAlpha(alpha);
            final Matrix matrix = t.getMatrix();
            computeMatrix(matrix, view);
        }
    }
}
