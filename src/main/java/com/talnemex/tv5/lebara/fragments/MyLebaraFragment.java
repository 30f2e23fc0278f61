/*
 * Hosts a four-page pager of movies, viewing history, channels and reminders, but shows a sign-in
 * and join panel instead when no device token exists. setupPager chooses between the pager and
 * that empty view, and onUserChanged reruns it, so the page follows sign-in changes. The main_bg
 * background comes from ImageHolder; when that image is empty, loader 52 is forced, and its result
 * posts UpdateBackgroundRunnable to apply the image again once loaded.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.fragments.FragmentLifecycleListener;
import com.talnemex.tv5.fragments.PageInfo;
import com.talnemex.tv5.lebara.AuthManager;
import com.talnemex.tv5.lebara.catalog.ImageHolder;
import com.talnemex.tv5.lebara.fragments.refresh.UserChangeListener;
import com.talnemex.tv5.lebara.fragments.refresh.UserCheckFragment;
import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.tv5.view.ImageViewTv5;

import java.util.ArrayList;
import java.util.List;

public class MyLebaraFragment extends ElevatedPagerFragment implements View.OnClickListener, UserChangeListener {

    private View pagerContainer;
    private View emptyView;
    ImageViewTv5 backgroundView;

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        handleLoaderResult(loader, (Bundle) data);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        title = getString(R.string.my_lebara_play);

        // Pages are set in onCreate before any view exists; the pager itself is only built by
        // setupPager for a signed-in user.
        ArrayList<PageInfo> pages = new ArrayList();
        pages.add(new PageInfo(MyMoviesFragment.class, getString(R.string.my_movies)));
        pages.add(new PageInfo(WatchHistoryFragment.class, getString(R.string.my_viewing)));
        pages.add(new PageInfo(MyChannelsFragment.class, getString(R.string.my_tv)));
        pages.add(new PageInfo(RemindersFragment.class, getString(R.string.my_reminders)));
        setPages(pages);
    }

    @Override
    protected void registerListeners(List<FragmentLifecycleListener> listeners) {
        super.registerListeners(listeners);

        // A UserCheckFragment is added to the listeners the superclass registers.
        UserCheckFragment fragment = new UserCheckFragment();
        listeners.add(fragment);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // getImage("main_bg") must not return null; an empty image starts loader 52 with no
        // arguments.
        if (ImageHolder.getInstance().getImage("main_bg").isEmpty()) {
            Loader<Bundle> bundleLoader = getLoaderManager().restartLoader(52, null, this);
            bundleLoader.forceLoad();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_me, container, false);
    }

    @Override
    public void handleLoaderResult(Loader<Bundle> loader, Bundle data) {
        switch (loader.getId()) {
            // The result data is not read, because UpdateBackgroundRunnable takes the image from
            // ImageHolder again.
            case 52:
                handler.post(new UpdateBackgroundRunnable(this));
                break;
        }
        super.handleLoaderResult(loader, data);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        // setupPager dereferences pagerContainer and emptyView, so both are bound here before the
        // superclass call.
        pagerContainer = view.findViewById(R.id.pager_container);
        emptyView = view.findViewById(R.id.empty);

        view.findViewById(R.id.sign_in).setOnClickListener(this);
        view.findViewById(R.id.join_up).setOnClickListener(this);

        backgroundView = (ImageViewTv5) view.findViewById(R.id.background);
        // May show an empty image at first; loader 52's result replaces it.
        backgroundView.setImageEntity(ImageHolder.getInstance().getImage("main_bg"));

        super.onViewCreated(view, savedInstanceState);
    }


    @Override
    public void onUserChanged() {
        setupPager();
    }

    @Override
    protected void setupPager() {
        // Does nothing before the view exists; the superclass pager setup runs only when signed
        // in.
        if (isViewCreated()) {
            if (isNotSignedIn()) {
                pagerContainer.setVisibility(View.GONE);
                emptyView.setVisibility(View.VISIBLE);
            } else {
                pagerContainer.setVisibility(View.VISIBLE);
                emptyView.setVisibility(View.GONE);
                super.setupPager();
            }
        }
    }

    @Override
    protected void flattenActionBar() {
        // The action bar is elevated while the signed-out panel shows and flat while the pager
        // shows.
        setActionBarElevated(isNotSignedIn());
    }

    private boolean isNotSignedIn() {
        return !AuthManager.getInstance().hasDeviceToken();
    }

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.sign_in) {
            sendIntent(new Intent(PageNames.signInPage));
        } else if (view.getId() == R.id.join_up) {
            sendIntent(new Intent(PageNames.startRegistrationFlowPage));
        }
    }
}
