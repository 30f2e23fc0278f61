package com.talnemex.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.TransitionDrawable;
import android.util.AttributeSet;

import com.lebara.lebaraplay.R;

/**
 * Image view that cross-fades from the shown image to each newly loaded one, and draws a loaded
 * bitmap with rounded corners (corner_radius in XML) through a bitmap shader.
 */
public class AnimatedImageView extends BaseImageView {
    private static final int FADE_MS = 300;

    final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    BitmapShader shader;
    // The drawable waiting for the end of the fade
    BitmapDrawable bitmapDrawable;
    private Drawable shaderDrawable;
    private float cornerRadius;
    private final Matrix matrix = new Matrix();
    private final RectF bounds = new RectF();

    public AnimatedImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnimatedImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.AnimatedImageView, defStyle, 0);
        cornerRadius = a.getDimension(R.styleable.AnimatedImageView_corner_radius, 0f);
        a.recycle();
    }

    /**
     * The first image shows at once. Later ones fade in over the shown one; the shader drawing
     * resumes when ImageViewTransitionResetRunnable ends the fade.
     */
    @Override
    void setBitmapInternal(Bitmap bitmap) {
        final Drawable shown = getDrawable();
        final BitmapDrawable next = new BitmapDrawable(getResources(), bitmap);
        shader = new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shaderDrawable = next;
        if (shown == null) {
            setImageDrawable(next);
            paint.setShader(shader);
        } else {
            bitmapDrawable = next;
            final TransitionDrawable fade = new TransitionDrawable(new Drawable[]{shown, next});
            fade.setCrossFadeEnabled(true);
            paint.setShader(null);
            setImageDrawable(fade);
            fade.startTransition(FADE_MS);
            postDelayed(new ImageViewTransitionResetRunnable(this), FADE_MS);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        final Drawable drawable = getDrawable();
        if (cornerRadius <= 0 || paint.getShader() == null || drawable != shaderDrawable) {
            super.onDraw(canvas);
            return;
        }
        // The bitmap lands where the image matrix puts it, clipped to the padded view
        matrix.set(getImageMatrix());
        matrix.postTranslate(getPaddingLeft(), getPaddingTop());
        shader.setLocalMatrix(matrix);
        bounds.set(0, 0, drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight());
        matrix.mapRect(bounds);
        if (bounds.intersect(getPaddingLeft(), getPaddingTop(), getWidth() - getPaddingRight(),
                getHeight() - getPaddingBottom())) {
            canvas.drawRoundRect(bounds, cornerRadius, cornerRadius, paint);
        }
    }
}
