/*
 * Runs on the UI thread to replace the banner image. It clears the view and recycles the previous
 * bitmap, then decodes the loaded buffer. Next it scales the bitmap to fit the view while keeping
 * its aspect ratio, shows it and stores it as the fragment's bannerBitmap. A decode failure ends
 * the ad with tracking status 405.
 */
package com.talnemex.tv.market.advertisement;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.talnemex.utils.AppLog;

import java.io.IOException;

class DecodeBannerTask implements Runnable {
	final BannerLoadTask task;

	DecodeBannerTask( BannerLoadTask task ) {
		this.task = task;
	}

	@Override
	public void run() {
		if( task.fragment.bannerView != null ) {
			task.fragment.bannerView.setImageBitmap(null);
		}
		//Unload old banner
		if( task.fragment.bannerBitmap != null ) {
			task.fragment.bannerBitmap.recycle();
			task.fragment.bannerBitmap = null;
		}
		// Asks for a collection after the old bitmap is released, before a new one is allocated.
		System.gc();
		//Load new banner
		try {
			Bitmap b = BitmapFactory.decodeByteArray(task.data.getBuffer(), 0, task.data.size());
			if (b == null) {
				task.fragment.trackEvent(405L, "Can`t decode image");
				return;
			}
			try {
				task.data.close();
			} catch (IOException e) {
				e.printStackTrace();
			}

			int realH = b.getHeight();
			int realW = b.getWidth();
			int h = task.fragment.bannerView.getHeight();
			int w = task.fragment.bannerView.getWidth();

			AppLog.debug("Banner", "BannerLoaded: realW #" + realW + " realH #" + realH +
					" w #" + w + " h #" + h);

			// The display period and beacons start only for images larger than 10 pixels on both
			// sides.
			if (realH > 10 && realW > 10) {
				task.fragment.onBannerLoaded();
			}

			double koef1 = h / (double) realH;
			double koef2 = w / (double) realW;
			AppLog.debug("Banner", "koef1 #" + koef1 + " koef2 #" + koef2);

			// The smaller ratio fits both sides. Example: a 600x300 view and a 1200x400 image give
			// koef1 0.75 and koef2 0.5, so the image is shown at 600x200.
			double koef = Math.min(koef1, koef2);

			int resH = (int) (realH * koef);
			int resW = (int) (realW * koef);

			AppLog.debug("Banner", "resW #" + resW + " resH #" + resH);

			// When the ratio is 1, or the view has no size yet so a side scales to 0, the decoded
			// bitmap is used unscaled.
			if (koef != 1 && resW > 0 && resH > 0) {
				Bitmap resized = Bitmap.createScaledBitmap(b, resW, resH, true);
				task.fragment.bannerView.setImageBitmap(resized);
				// The unscaled bitmap is freed once the scaled copy is shown.
				b.recycle();

				task.fragment.bannerBitmap = resized;
			} else {
				task.fragment.bannerView.setImageBitmap(b);
				task.fragment.bannerBitmap = b;
			}
		} catch (Exception ex) {
			AppLog.error("Banner", "Cannot create bitmap id=" + task.fragment.advertisement2.id + " '"
				+ task.fragment.advertisement2.url + "'");
			ex.printStackTrace();
		} catch (OutOfMemoryError oom) {
			AppLog.error("Banner", "OutOfMemory error bitmap id=" + task.fragment.advertisement2.id + " '"
				+ task.fragment.advertisement2.url + "'");
			oom.printStackTrace();
		}
	}
}
