/*
 * newInstance stores a resource id in the arguments under Intent.EXTRA_TEXT, and onCreateView
 * passes that id to the inflater, so it must name a layout resource.
 */
package com.talnemex.baselib.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

public class TextResourceFragment extends Fragment {
    public static TextResourceFragment newInstance(int stringResId) {
        TextResourceFragment fragment = new TextResourceFragment();
        Bundle args = new Bundle();
        args.putInt(Intent.EXTRA_TEXT, stringResId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
            Bundle savedInstanceState) {
        // Needs the arguments set by newInstance; getArguments returns null for an instance
        // created any other way.
        return inflater.inflate(getArguments().getInt(Intent.EXTRA_TEXT),
                container, false);
    }
}
