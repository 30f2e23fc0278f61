package com.talnemex.tv5.lebara.fragments;

import android.os.Bundle;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.e.args.StringArg;
import com.talnemex.tv5.loader.ServerUrlRequest;

/**
 * The web rental page for the movie whose id the movie page passes as "id".
 */
public class RentMovieFragment extends WebPageFragment {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        this.title = getString(R.string.rent_movie);
    }

    @Override
    protected String getUrl() {
        return new ServerUrlRequest(R.string.web_server_url, R.string.api_external_rent)
                .addParamProvider(new StringArg("id")).buildUrl(getActivity(), getArguments());
    }
}
