package com.talnemex.widgets;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BlurMaskFilter;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.lebara.lebaraplay.R;
import com.squareup.picasso.Picasso;
import com.squareup.picasso.RequestCreator;
import com.talnemex.baselib.parcelables.IImage;

/**
 * Image view that loads an IImage at its own size through Picasso. From XML, blur_radius blurs
 * the loaded bitmap in the background, use_auto_crop crops it to its content and use_shadow gives
 * shapes with transparency a contrasting shadow.
 */
public class BaseImageView extends ImageView {
    // Channel differences up to this count as the background colour when cropping
    private static final int CONTENT_TOLERANCE = 16;
    private static final float SHADOW_RADIUS = 4f;

    int effectLevel;
    Callback callback;
    private boolean autoCrop;
    private boolean autoShadow;
    private IImage image;
    // Picasso holds its targets weakly, so the view keeps its own
    private final BaseImageViewLoadTarget loadTarget = new BaseImageViewLoadTarget(this);
    private final Runnable refreshTask = new BaseImageViewInvalidateRunnable(this);

    public BaseImageView(Context context) {
        super(context);
    }

    public BaseImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BaseImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        final TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BaseImageView, defStyle, 0);
        effectLevel = a.getInt(R.styleable.BaseImageView_blur_radius, 0);
        autoCrop = a.getBoolean(R.styleable.BaseImageView_use_auto_crop, false);
        autoShadow = a.getBoolean(R.styleable.BaseImageView_use_shadow, false);
        a.recycle();
    }

    public void setImageEntity(IImage image) {
        this.image = image;
        invalidateImage();
    }

    /**
     * A refreshing image, such as a live preview, keeps its last picture when a refresh fails.
     */
    boolean keepsImageOnError() {
        return image != null && image.getRefreshRate() > 0;
    }

    /**
     * Loads the image at the view's size once the view has one, and again after its refresh rate
     * in seconds. No image, an empty one or one without a URL clears the view.
     */
    void invalidateImage() {
        removeCallbacks(refreshTask);
        final Picasso picasso = Picasso.with(getContext());
        final String url = image == null || image.isEmpty() ? null
                : image.getImageUrl(getWidth(), getHeight(), getScaleType());
        if (TextUtils.isEmpty(url)) {
            picasso.cancelRequest(loadTarget);
            setImageDrawable(null);
        } else if (getWidth() > 0 && getHeight() > 0) {
            final RequestCreator request = picasso.load(url);
            if (autoCrop) {
                request.transform(new AutoCropTransformation());
            }
            if (autoShadow) {
                request.transform(new AutoShadowTransformation());
            }
            request.into(loadTarget);
            if (image.getRefreshRate() > 0) {
                postDelayed(refreshTask, image.getRefreshRate() * 1000L);
            }
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        if (image != null) {
            invalidateImage();
        }
    }

    void applyEffectAsync(Bitmap bitmap) {
        // Passed as a Bitmap[] so that the task's cast of its arguments holds
        new BitmapTransformTask(this).execute(new Bitmap[]{bitmap});
    }

    Bitmap applyEffect(Context context, Bitmap bitmap, int level) {
        return blurBitmap(context, bitmap, level);
    }

    /**
     * Returns the bitmap blurred by radius; this view has no blur of its own and returns it as it
     * is.
     */
    protected Bitmap blurBitmap(Context context, Bitmap src, int radius) {
        return src;
    }

    void setBitmapInternal(Bitmap bitmap) {
        setImageBitmap(bitmap);
    }

    static Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        final int width = Math.max(1, drawable.getIntrinsicWidth());
        final int height = Math.max(1, drawable.getIntrinsicHeight());
        final Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(bitmap);
        drawable.setBounds(0, 0, width, height);
        drawable.draw(canvas);
        return bitmap;
    }

    /**
     * Returns {minX, minY, maxX, maxY}, max exclusive, of the pixels that differ from the top-left
     * pixel, the background, by more than a small tolerance. With no such pixel the whole image
     * counts as content.
     */
    static int[] findContentBounds(int[] pixels, int width, int height) {
        final int background = pixels[0];
        int minX = width, minY = height, maxX = -1, maxY = -1;
        for (int y = 0; y < height; y++) {
            for (int x = 0; x < width; x++) {
                if (differs(pixels[y * width + x], background)) {
                    minX = Math.min(minX, x);
                    maxX = Math.max(maxX, x);
                    minY = Math.min(minY, y);
                    maxY = Math.max(maxY, y);
                }
            }
        }
        if (maxX < 0) {
            return new int[]{0, 0, width, height};
        }
        return new int[]{minX, minY, maxX + 1, maxY + 1};
    }

    private static boolean differs(int a, int b) {
        for (int shift = 0; shift < 32; shift += 8) {
            if (Math.abs(((a >>> shift) & 0xFF) - ((b >>> shift) & 0xFF)) > CONTENT_TOLERANCE) {
                return true;
            }
        }
        return false;
    }

    /**
     * The opaque average colour of the partly transparent pixels, the anti-aliased rim of a shape;
     * without any, of all pixels that are not fully transparent.
     */
    static int getEdgeColor(int[] pixels) {
        final long[] edge = new long[4];
        final long[] visible = new long[4];
        for (int pixel : pixels) {
            final int alpha = pixel >>> 24;
            if (alpha > 0) {
                add(alpha < 255 ? edge : visible, pixel);
            }
        }
        final long[] sums = edge[3] > 0 ? edge : visible;
        if (sums[3] == 0) {
            return Color.BLACK;
        }
        return Color.rgb((int) (sums[0] / sums[3]), (int) (sums[1] / sums[3]), (int) (sums[2] / sums[3]));
    }

    private static void add(long[] sums, int pixel) {
        sums[0] += Color.red(pixel);
        sums[1] += Color.green(pixel);
        sums[2] += Color.blue(pixel);
        sums[3]++;
    }

    /**
     * A translucent dark shadow for a light edge, a translucent light one for a dark edge.
     */
    static int getShadowColor(int edgeColor) {
        final int luminance = (299 * Color.red(edgeColor) + 587 * Color.green(edgeColor)
                + 114 * Color.blue(edgeColor)) / 1000;
        return luminance > 127 ? 0x99000000 : 0x99FFFFFF;
    }

    /**
     * Returns a copy of the bitmap with a blurred outline in color behind its shape, and recycles
     * the original, as Picasso requires of a transformation.
     */
    static Bitmap addShadow(Bitmap bitmap, int color) {
        final Bitmap result = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        final Canvas canvas = new Canvas(result);
        final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setColor(color);
        paint.setMaskFilter(new BlurMaskFilter(SHADOW_RADIUS, BlurMaskFilter.Blur.OUTER));
        final Bitmap shape = bitmap.extractAlpha();
        canvas.drawBitmap(shape, 0, 0, paint);
        shape.recycle();
        canvas.drawBitmap(bitmap, 0, 0, null);
        bitmap.recycle();
        return result;
    }
}
