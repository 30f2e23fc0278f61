/*
 * Web page fragment titled for subscribing, whose URL is built from the web server and external
 * subscribe resources with no extra parameters.
 */
package com.talnemex.tv5.lebara.fragments;

import android.os.Bundle;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.loader.ServerUrlRequest;

public class SubscribeFragment extends WebPageFragment {
    @Override
    public void onCreate( Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.title = getString(R.string.subscribe);
    }

    @Override
    protected String getUrl() {
        return new ServerUrlRequest(R.string.web_server_url, R.string.api_external_subscribe).buildUrl(getActivity(), Bundle.EMPTY);
    }
}
