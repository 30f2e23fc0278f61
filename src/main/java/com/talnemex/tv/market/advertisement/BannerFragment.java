/*
 * Concrete ad fragment that shows an image banner. onCreate passes the ad URL to setBannerTag,
 * which starts the base loader. The loaded bytes go to a cached thread pool running
 * BannerLoadTask, which moves the work to the UI thread, where DecodeBannerTask decodes the image,
 * scales it into bannerView and stores it in bannerBitmap. onVisibilityChanged toggles the image
 * view.
 */
package com.talnemex.tv.market.advertisement;

import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.talnemex.advertisement.IdResources;
import com.talnemex.advertisement.LayoutResources;
import com.talnemex.utils.ImageFileBuffer;

import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class BannerFragment extends AdvertisementFragment {

	protected ImageView bannerView;
	/**
	 * Receives a BannerLoadTask for each loader result; it is never shut down in this class.
	 */
	private final ExecutorService executor = Executors.newCachedThreadPool();

	private View rootView;

	/**
	 * Current bitmap shown in bannerView; DecodeBannerTask recycles it before decoding a
	 * replacement.
	 */
	protected Bitmap bannerBitmap;

	@SuppressWarnings({ "rawtypes", "unchecked" })
	@Override
	public void onLoadFinished(Loader loadaer, Object bundle2) {
		onDataLoaded(loadaer, (ImageFileBuffer) bundle2);
	}

	/**
	 * Create new BannerFragment
	 * 
	 * @param arguments
	 * @return new BannerFragment
	 */
	public static final BannerFragment newInstance2(Bundle arguments) {
		if (arguments == null) {
			arguments = new Bundle();
		}
		BannerFragment f = new BannerFragment();
		// Overwrites any "aTag" value already present in the caller's bundle.
		arguments.putString("aTag", "Banner");
		f.setArguments(arguments);
		return f;
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		if( advertisement2 != null ) {
			setBannerTag(advertisement2.url);
		}
	}
	
	@Override
	protected View createView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// Chooses the "down" layout when an ad is present and the "left" layout otherwise.
		return inflater.inflate( advertisement2 != null ? 
				LayoutResources.fullscreen_loading_banner_down : LayoutResources.fullscreen_loading_banner_left, container, false);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		rootView = super.onCreateView(inflater, container, savedInstanceState);
		bannerView = (ImageView) rootView.findViewById(IdResources.banner);
		// The click listener is set only when both the ad and the banner view exist; clicks then
		// go to onBannerClick.
		if( advertisement2 != null && bannerView != null ) {
			bannerView.setBackgroundColor( advertisement2.background );
			bannerView.setOnClickListener(this);
		}
		return rootView;
	}

	@Override
	public void onLoaderReset(Loader arg0) {
	}

	/**
	 * Decode data and display banner
	 */
	@Override
	public void onDataLoaded(Loader<ImageFileBuffer> arg0, ImageFileBuffer data) {
		super.onDataLoaded(arg0, data);
		executor.submit(new BannerLoadTask(this, data));
	}

	@Override
	public void onStop() {
		super.onStop();
		// Reports using the literal string "aTag", not the value stored under that key.
		reportBannerShown("aTag");
	}

	@Override
	protected void onVisibilityChanged(boolean visibility) {
		if( bannerView != null ) {
			// The flag works inversely: false shows the banner and true hides it.
			bannerView.setVisibility(!visibility ? View.VISIBLE : View.INVISIBLE );
		}
	}
}
