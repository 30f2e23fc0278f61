/*
 * Asks the user to accept an agreement keyed by the title extra, shows the text extra as HTML, and
 * records the choice in the application. If that title is already accepted, or there is no intent,
 * the activity finishes at once without setting a result. Accepting stores the title and returns
 * RESULT_OK. Any other button clears the stored offer and returns RESULT_CANCELED.
 */
package com.talnemex.baselib.activity;

import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.MenuItem;
import android.view.View;
import android.webkit.WebView;

import com.talnemex.baselib.ColorResources;
import com.talnemex.baselib.LayoutRes2;
import com.talnemex.baselib.StringRes2;
import com.talnemex.baselib.app.BaseActivity;
import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.utils.ParcelUtil;
import com.talnemex.utils.UiUtils;

public class OfferActivity extends BaseActivity implements View.OnClickListener {
	
	/**
	 * Key for the acceptance check and for setOffer. It stays null when there is no intent.
	 */
	private String title;
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Consumes every menu item without acting on it.
		return true;
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Set before any extras are read from the intent.
		ParcelUtil.setClassLoader(getClassLoader());
		Intent intent = getIntent();
		if (intent != null) {
			title = intent.getStringExtra(Intent.EXTRA_TITLE);
		}
		if (!isEulaAccepted() && intent != null) {
			setContentView(LayoutRes2.activity_eula);
			setTitle(StringRes2.app_name);
			// button1 is treated as accept and every other clicked view as decline, as onClick
			// checks.
			findViewById(android.R.id.button1).setOnClickListener(this);
			findViewById(android.R.id.button2).setOnClickListener(this);
			if (intent != null) {
				showEulaText(intent.getStringExtra(Intent.EXTRA_TEXT));
			}
		} else {
			finish();
		}
	}
	
	protected boolean isEulaAccepted() {
		return BaseApplication.getInstance().isOfferAccepted(title);
	}
	
	@Override
	public void onClick(View v) {
		if (v.getId() == android.R.id.button1) {
			BaseApplication.getInstance().setOffer(title);
			setResult(RESULT_OK);
		} else {
			BaseApplication.getInstance().clearOffer();
			setResult(RESULT_CANCELED);
		}
		finish();
	}
	
	/**
	 * A null text makes getBytes throw, and that failure, like any other, is swallowed, leaving
	 * the WebView blank. The colours are the theme's primary text colour, defaulting to white, and
	 * the main background colour resource.
	 */
	protected void showEulaText(String text) {
		try {
			byte[] bytes = text.getBytes("UTF-8");
			WebView webView = (WebView) findViewById(android.R.id.message);
            TypedValue typedValue = new TypedValue();
            int[] attrs = { android.R.attr.textColorPrimaryNoDisable };
            TypedArray typedArray = obtainStyledAttributes(typedValue.data, attrs);
            int textColor = typedArray.getColor(0, Color.WHITE);
            typedArray.recycle();			
			UiUtils.loadHtmlFromBytes(bytes, webView, textColor, getResources().getColor(ColorResources.main_background_color));
		} catch (Throwable th) {
		}
	}

	@Override
	protected void onInitFragments(FragmentManager manager) {
		
	}

	@Override
	protected void onPostInitFragments(FragmentManager manager) {
		
	}	
		
}
