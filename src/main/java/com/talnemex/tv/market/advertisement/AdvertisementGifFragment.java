/*
 * Decodes a downloaded GIF banner and plays it frame by frame in the banner view. onDataLoaded
 * parses the bytes into the decoder, computes a target size that fits the view, and posts
 * GifFrameRunnable on handler3. The runnable draws one scaled frame through drawFrame and reposts
 * itself after that frame's delay. The decoder, frame index and scaled size are package-visible so
 * the runnable can read and advance them. The handler is created in onAttach, so onResume and
 * onPause, which post and cancel the loop, need an attached fragment; onStop clears the decoder.
 */
package com.talnemex.tv.market.advertisement;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.content.Loader;
import android.widget.ImageView;

import com.talnemex.tv.market.items.Advertisement;
import com.talnemex.utils.GifDecoder;
import com.talnemex.utils.ImageFileBuffer;
import com.talnemex.utils.AppLog;
import com.talnemex.utils.SimpleGifDecoder;

public class AdvertisementGifFragment extends BannerFragment
{
    /**
     * Shared with GifFrameRunnable, which reads the frame count and per-frame delays from it;
     * cleared in onStop.
     */
    final GifDecoder imageSource;
    Handler handler3;
    /**
     * Next frame to draw; the runnable wraps it back to 0 once it reaches the frame count.
     */
    int         frameIndex;
    /**
     * Target size set by onDataLoaded; while either dimension is 0 the runnable draws nothing and
     * stops.
     */
    int         scaledHeight;
    int         scaledWidth;

    Runnable frameRunnable;

    public AdvertisementGifFragment() {
        this.imageSource = new SimpleGifDecoder();
        this.frameRunnable = new GifFrameRunnable(this);
    }

    @Override
    public void onLoadFinished(final Loader loader, final Object o) {
        this.onDataLoaded(loader, (ImageFileBuffer) o);
    }

    /**
     * Adds the "aTag" tag to the given bundle or to a new one; onCreate reads the ad from this
     * bundle under "adVideo".
     */
    public static final AdvertisementGifFragment newInstance3(Bundle arguments) {
        if (arguments == null) {
            arguments = new Bundle();
        }
        final AdvertisementGifFragment advertisementGifFragment = new AdvertisementGifFragment();
        arguments.putString("aTag", "AdvertisementGIF");
        advertisementGifFragment.setArguments(arguments);
        return advertisementGifFragment;
    }

    /**
     * A scaled copy replaces the view's image. The decoded frame and the passed previous bitmap
     * are recycled only after a valid frame was shown. An out-of-memory error is logged and leaves
     * the current image in place.
     */
    protected void drawFrame(final int index, final Bitmap bitmap, final int height, final int width, final GifDecoder gifDecoder, final ImageView imageView) {
        if (imageView != null && height > 0 && width > 0) {
            try {
                final Bitmap frame = gifDecoder.getFrame(index);
                if (this.isBitmapValid(frame)) {
                    final Bitmap scaledBitmap = Bitmap.createScaledBitmap(frame, width, height, true);
                    frame.recycle();
                    imageView.setImageBitmap(scaledBitmap);
                    if (bitmap != null) {
                        bitmap.recycle();
                    }
                }
            }
            catch (OutOfMemoryError outOfMemoryError) {
                AppLog.error("AdvertisementGIF", "OutOfMemory error bitmap id=" + this.advertisement2.id + " '" + this.advertisement2.url + "'");
                outOfMemoryError.printStackTrace();
            }
        }
    }

    private boolean isBitmapValid(final Bitmap bitmap) {
        return bitmap != null && !bitmap.isRecycled() && bitmap.getHeight() > 0 && bitmap.getWidth() > 0;
    }

    @Override
    public void onDataLoaded(final Loader<ImageFileBuffer> loader, final ImageFileBuffer buffer) {
        if (buffer == null) {
            AppLog.error("AdvertisementGIF", "Cannot load image " + this.advertisement2.url);
        } else if (this.imageSource.readBytes(buffer.toByteArray()) != 0) {
            super.onDataLoaded(loader, buffer);
        } else {
            if (this.bannerView != null) {
                final int imageHeight = this.imageSource.getHeight();
                final int imageWidth = this.imageSource.getWidth();
                final int viewHeight = this.bannerView.getHeight();
                final int viewWidth = this.bannerView.getWidth();
                // Images of 10 pixels or less on a side don't mark the banner loaded, but the
                // scale is still computed for them.
                if (imageHeight > 10 && imageWidth > 10) {
                    this.onBannerLoaded();
                }
                AppLog.debug("AdvertisementGIF", "BannerLoaded: realW #" + imageWidth + " realH #" + imageHeight + " w #" + viewWidth + " h #" + viewHeight);
                final double heightRatio = viewHeight / (double)imageHeight;
                final double widthRatio = viewWidth / (double)imageWidth;
                AppLog.debug("AdvertisementGIF", "koef1 #" + heightRatio + " koef2 #" + widthRatio);
                // The smaller ratio fits the whole image inside the view and keeps its aspect. A
                // 200x100 image in an 800x600 view gives ratios 6 and 4; 4 wins, so frames are
                // drawn at 800x400.
                final double min = Math.min(heightRatio, widthRatio);
                this.scaledHeight = (int)(imageHeight * min);
                this.scaledWidth = (int)(imageWidth * min);
            }
            // When the fragment is not resumed, onResume starts the loop instead.
            if (this.isResumed()) {
                AppLog.debug("AdvertisementGIF", "Start Gif - " + this.handler3.post(this.frameRunnable));
            }
        }
    }

    @Override
    public void onCreate(final Bundle bundle) {
        // Done before super.onCreate so the superclass already sees the ad.
        if (this.advertisement2 == null) {
            final Bundle arguments = this.getArguments();
            if (arguments != null) {
                this.advertisement2 = (Advertisement)arguments.getParcelable("adVideo");
            }
        }
        super.onCreate(bundle);
    }

    @Override
    public void onAttach(final Activity activity) {
        super.onAttach(activity);
        this.handler3 = new Handler();
    }

    @Override
    public void onLoaderReset(final Loader loader) {
    }

    @Override
    public void onPause() {
        // Cancels the pending frame so nothing is drawn while paused; onResume posts it again.
        this.handler3.removeCallbacks(this.frameRunnable);
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        this.handler3.post(this.frameRunnable);
    }

    @Override
    public void onStop() {
        super.onStop();
        this.imageSource.clear();
    }
}
