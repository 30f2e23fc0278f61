package com.talnemex.baselib.activity;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.TypedValue;
import android.view.View;
import android.webkit.WebView;
import android.widget.Button;
import android.widget.TextView;

import com.talnemex.baselib.ColorResources;
import com.talnemex.baselib.LayoutRes2;
import com.talnemex.baselib.StringRes2;
import com.talnemex.baselib.ViewIds;
import com.talnemex.baselib.app.BaseActivity;
import com.talnemex.utils.TypefaceLoader;
import com.talnemex.utils.UiUtils;

import java.util.Calendar;
import java.util.GregorianCalendar;

public class ActivityAbout extends BaseActivity {

	private TextView copyrightView;
	private Button rateButton, legalButton;
	/**
	 * Found by the framework id android.R.id.message. onBackPressed and setPanelsVisible use it
	 * with no null check, so the layout must contain it.
	 */
	WebView messageView;
	/**
	 * loadHtml sets this to true before it tries the load, so it stays true even if loading fails.
	 */
	boolean contentLoaded = false;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(LayoutRes2.activity_about);

		copyrightView = (TextView) findViewById(ViewIds.copyright);
		TextView buildView = (TextView) findViewById(ViewIds.build);
		TextView versionView = (TextView) findViewById(ViewIds.version);
		TextView versionAndBuildView = (TextView) findViewById(ViewIds.version_and_build);
		messageView = (WebView) findViewById(android.R.id.message);
		rateButton = (Button) findViewById(ViewIds.rate);
		legalButton = (Button) findViewById(ViewIds.legal);

		// Each text view is optional in the layout, so each fill is null-guarded. The version line
		// is the only_version string, a space, then the version name.
		if (versionView != null) {
			versionView.setText(getString(StringRes2.only_version) + " "
					+ UiUtils.getVersionName(this));
		}
		if (buildView != null) {
			buildView.setText(getString(StringRes2.only_build) + " "
					+ UiUtils.getVersionCode(this));
		}
		if (versionAndBuildView != null) {
			versionAndBuildView.setText(getString(StringRes2.version,
					UiUtils.getVersionName(this), UiUtils.getVersionCode(this)));
		}
		// The year comes from the device clock at creation, so the shown year changes only when
		// the activity is recreated.
		if (copyrightView != null) {
			Calendar calendar = new GregorianCalendar();
			copyrightView.setText(getString(StringRes2.copyright,
					calendar.get(Calendar.YEAR)));
		}

		TypefaceLoader.applyTypeface(rateButton, "sans-serif-light",
				Typeface.NORMAL);
		TypefaceLoader.applyTypeface(legalButton, "sans-serif-light",
				Typeface.NORMAL);

		if (rateButton != null) {
			rateButton.setOnClickListener(new RateClickListener(this));
		}

		if (legalButton != null) {
			legalButton.setOnClickListener(new OfferClickListener(this));
		}

	}

	@Override
	public void onBackPressed() {
		// While the message is visible, back closes it and restores the panels instead of
		// finishing.
		if (messageView.getVisibility() == View.VISIBLE) {
			setPanelsVisible(false);
		} else {
			super.onBackPressed();
		}
	}

	final void setPanelsVisible(boolean popup) {
		int visibility = popup ? View.INVISIBLE : View.VISIBLE;
		View logoPanel = findViewById(ViewIds.logo_panel);
		if (logoPanel != null) {
			logoPanel.setVisibility(visibility);
		}
		if (rateButton != null) {
			rateButton.setVisibility(visibility);
		}
		if (legalButton != null) {
			legalButton.setVisibility(visibility);
		}
		if (copyrightView != null) {
			copyrightView.setVisibility(visibility);
		}
		messageView.setVisibility(popup ? View.VISIBLE : View.INVISIBLE);
	}

	void loadHtml(final byte[] bytes) {
		TypedValue typedValue = new TypedValue();
		int[] attrs = { android.R.attr.textColorPrimaryNoDisable };
		// Reads the theme's primary text colour, with white as the fallback. The array is recycled
		// right after use.
		TypedArray typedArray = obtainStyledAttributes(typedValue.data, attrs);
		int textColor = typedArray.getColor(0, Color.WHITE);
		typedArray.recycle();
		// The panels are switched before the load so the WebView is already visible. Any failure
		// in the load is swallowed, which leaves the message shown but possibly empty.
		setPanelsVisible(true);
		try {
			contentLoaded = true;
			UiUtils.loadHtmlFromBytes(bytes, messageView, textColor, getResources().getColor(ColorResources.main_background_color));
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
