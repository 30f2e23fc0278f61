/*
 * Draws one GIF frame into the fragment's banner view per run and reschedules itself on the
 * fragment's handler after that frame's delay. The banner animates until the fragment cancels the
 * runnable or the frames or target size are missing.
 */
package com.talnemex.tv.market.advertisement;

import com.talnemex.utils.AppLog;

class GifFrameRunnable implements Runnable
{
	final AdvertisementGifFragment fragment;
	
	GifFrameRunnable(AdvertisementGifFragment fragment) 
	{
		this.fragment = fragment;
	}
	
	@Override
	public void run() {
		AppLog.debug("AdvertisementGIF", "new Gif Image");
        if (this.fragment.bannerView != null) {
            // Drops any other pending post of this runnable, so posts from both onDataLoaded and
            // onResume still give a single loop.
            this.fragment.handler3.removeCallbacks(this);
            final int frameCount = this.fragment.imageSource.getFrameCount();
            // Without frames or a scaled size the loop ends here without reposting.
            if (frameCount != 0 && this.fragment.scaledHeight > 0 && this.fragment.scaledWidth > 0) {
                if (this.fragment.frameIndex >= frameCount) {
                    this.fragment.frameIndex = 0;
                }
                this.fragment.drawFrame(this.fragment.frameIndex, this.fragment.bannerBitmap, this.fragment.scaledHeight, this.fragment.scaledWidth, this.fragment.imageSource, this.fragment.bannerView);
                int delay = this.fragment.imageSource.getDelay(this.fragment.frameIndex);
                ++this.fragment.frameIndex;
                // never show a frame for less than 180 ms
                if (delay < 180) {
                    delay = 180;
                }
                this.fragment.handler3.postDelayed(this.fragment.frameRunnable, delay);
            }
        }
	}
}
