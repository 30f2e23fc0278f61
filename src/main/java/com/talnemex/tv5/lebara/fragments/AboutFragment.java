package com.talnemex.tv5.lebara.fragments;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.utils.UiUtils;

import java.util.Calendar;

/**
 * The about page on the screen of ActivityAbout: version, build and copyright, a rate button for
 * the store page and a legal button for the terms.
 */
public class AboutFragment extends LightFontFragment implements View.OnClickListener {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Sets the page title from a string resource before any view exists.
        title = getString(R.string.about);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.activity_about, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        ((TextView) view.findViewById(R.id.version_and_build)).setText(getString(R.string.version,
                UiUtils.getVersionName(getActivity()), UiUtils.getVersionCode(getActivity())));
        ((TextView) view.findViewById(R.id.copyright)).setText(getString(R.string.copyright,
                Calendar.getInstance().get(Calendar.YEAR)));
        // Only rate and legal get this listener, so onClick treats every id other than legal as
        // rate.
        view.findViewById(R.id.rate).setOnClickListener(this);
        view.findViewById(R.id.legal).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.legal) {
            sendIntent(new Intent(PageNames.termsPage));
        } else {
            try {
                // Store link built from the running package name; when no app on the device
                // handles the market scheme the exception is swallowed and the click does nothing.
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + getActivity().getPackageName())));
            } catch (ActivityNotFoundException e) {
                // no store on this device
            }
        }
    }
}
