/*
 * Shows the EULA from a raw HTML resource in a WebView with accept and decline buttons. Accepting
 * records acceptance in the application and, inside LauncherActivity, moves on to the main screen;
 * declining asks the application to exit.
 */
package com.talnemex.baselib.fragment;

import android.content.res.TypedArray;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.talnemex.app.LauncherActivity;
import com.talnemex.baselib.ColorResources;
import com.talnemex.baselib.LayoutRes2;
import com.talnemex.baselib.RawRes;
import com.talnemex.baselib.StringRes2;
import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.utils.StorageUtils;
import com.talnemex.utils.UiUtils;

import java.io.InputStream;

public class EulaFragment extends Fragment implements View.OnClickListener {

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		getActivity().setTitle(StringRes2.app_name);

		View view = inflater.inflate(LayoutRes2.activity_eula, container, false);

		// onClick treats any click not coming from button1 as a decline.
		view.findViewById(android.R.id.button1).setOnClickListener(this);
		view.findViewById(android.R.id.button2).setOnClickListener(this);

		loadEulaText(view);

		return view;
	}

	@Override
	public void onClick(View v) {
		if (v.getId() == android.R.id.button1) {
			BaseApplication.getInstance().acceptEula();

			// continue to the main screen
            FragmentActivity activity = getActivity();
            if (activity != null && activity instanceof LauncherActivity) {
            	((LauncherActivity)activity).showMainFragment();
            }
        } else {
        	BaseApplication.getInstance().exitApp();
        }
	}

	/**
	 * Sizes the buffer from available() and reads into it once, then renders the bytes with the
	 * theme's text color on the main background color. Any error in reading or rendering is
	 * caught, so the page is simply left without text.
	 */
	protected void loadEulaText(View v)
	{
		// load eula text from raw resource
		InputStream eulaText = getResources().openRawResource(RawRes.eula);

		try
		{
			// read all bytes
	    	byte[] rawEulaText = new byte[eulaText.available()];
	    	eulaText.read(rawEulaText);

	    	final WebView eulaView = (WebView)v.findViewById(android.R.id.message);

	    	// get text color
	    	TypedValue typedValue = new TypedValue();
	        int attr[] = {android.R.attr.textColorPrimaryNoDisable};
	        TypedArray arr = getActivity().obtainStyledAttributes(typedValue.data, attr);
	        // White is used when the theme gives no value for this attribute.
	        final int textColor = arr.getColor(0, Color.WHITE);
	        arr.recycle();

	    	// load html to webview
	    	UiUtils.loadHtmlFromBytes(rawEulaText, eulaView, textColor, getResources().getColor(ColorResources.main_background_color));
		}
		catch (Throwable t)
		{
			// do nothing
		}

		// Always reached, because the catch above takes every Throwable.
		StorageUtils.closeQuietly(eulaText);
	}
}
