/*
 * Loads the first-time-use movie list for the sign-up flow through loader 41, passing the
 * available languages, and shows it under a fixed header. It repurposes hideActionBar and
 * showActionBar to switch between a progress view and the list. When a load leaves at most one
 * item, it skips the list and posts OpenFtuRunnable to go straight to the sign-up page.
 */
package com.talnemex.tv5.lebara.fragments;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.adapter.ItemsAdapter;
import com.talnemex.tv5.adapter.SimpleListAdapter;
import com.talnemex.tv5.adapter.WrapperAdapter;
import com.talnemex.tv5.lebara.adapters.FtuMovieListAdapter;
import com.talnemex.tv5.lebara.data.Movie;
import com.talnemex.tv5.lebara.catalog.LanguageManager;

import java.util.ArrayList;

public class FtuFragment extends LightFontListFragment<Movie> {
    private View progressView;

    @Override
    protected ItemsAdapter createItemLoader(ArrayList items) {
        return createDataSource(items);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        title = getString(R.string.sign_up);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_ftu, container, false);
    }

    @Override
    protected void bindViews(View container) {
        super.bindViews(container);

        // progressView is only assigned here, so the two action-bar overrides below expect
        // bindViews to have run first.
        progressView = container.findViewById(R.id.progress);
    }

    protected SimpleListAdapter<Movie> createDataSource(ArrayList<Movie> items) {
        return new FtuMovieListAdapter(items);
    }

    @Override
    protected RecyclerView.Adapter<RecyclerView.ViewHolder> decorateAdapter(RecyclerView.Adapter<RecyclerView.ViewHolder> adapter) {
        // Wraps the list adapter so the ftu header layout is shown together with the items.
        return new WrapperAdapter(adapter, R.layout.item_ftu_header);
    }

    @Override
    protected int getLoaderId() {
        return 41;
    }

    @Override
    protected Bundle createLoaderArgs() {
        final Bundle args = new Bundle();
        // The language list from LanguageManager is the only argument this loader receives.
        args.putStringArrayList("languages", LanguageManager.getInstance().getAvailableLanguages());
        return args;
    }

    @Override
    public void hideActionBar() {
        // While loading, only the progress view is visible.
        progressView.setVisibility(View.VISIBLE);
        recyclerView.setVisibility(View.GONE);
    }

    @Override
    public void showActionBar() {
        // go to next page if at most one ftu item loaded
        if (items != null && items.size() <= 1) {
            // The progress view stays up while the runnable opens sign-up; a null list skips this
            // branch and reveals the list instead.
            handler.post(new OpenFtuRunnable(this));
        } else {
            // Reached with more than one item or with no list at all.
            progressView.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
        }
    }
}
