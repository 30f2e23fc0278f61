/*
 * Base for landing pages. It loads content sections by type through loader 43 and, for the home
 * type with a device token, the current user through loader 9, which decides whether a
 * verify-email banner is shown. Sections, user and the banner dismissal survive in saved state, so
 * each load runs only when its value is missing. A language change drops and reloads the sections,
 * and a user change drops and reloads both. Loaded sections reach subclasses through a posted
 * RefreshContentRunnable that shows the bar again and calls refreshContent.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.Loader;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.data.LandingSection;
import com.talnemex.tv5.lebara.data.User;
import com.talnemex.tv5.lebara.AuthManager;
import com.talnemex.tv5.lebara.fragments.refresh.LanguageChangeListener;
import com.talnemex.tv5.lebara.fragments.refresh.LanguageCheckFragment;
import com.talnemex.tv5.lebara.fragments.refresh.UserChangeListener;
import com.talnemex.tv5.lebara.fragments.refresh.UserCheckFragment;
import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.tv5.fragments.FragmentLifecycleListener;

import java.util.ArrayList;
import java.util.List;

public abstract class LandingFragment extends LightFontFragment implements View.OnClickListener, UserChangeListener, LanguageChangeListener {
    protected ArrayList<LandingSection> sections;
    protected int pageNumber = 1;
    protected View contentView;
    protected ViewGroup container;
    private User user;
    private View verifyEmailBanner;
    /**
     * Set when the banner is dismissed; it is saved with the state and nothing here clears it, so
     * the banner stays hidden even after a user change.
     */
    private boolean emailBannerHidden;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        title = getString(R.string.lebara_play);
        if (savedInstanceState != null) {
            emailBannerHidden = savedInstanceState.getBoolean("key_hide_verify_email");
            user = savedInstanceState.getParcelable("user");
            sections = savedInstanceState.getParcelableArrayList("sections");
        }
    }

    /**
     * Subclasses may return other types; any type other than home also turns off the user load and
     * the banner.
     */
    protected String getContentType() {
        return "home";
    }

    @Override
    protected void registerListeners(List<FragmentLifecycleListener> listeners) {
        super.registerListeners(listeners);

        // Both check listeners are added after those the base class registers.
        listeners.add(new UserCheckFragment());
        listeners.add(new LanguageCheckFragment());
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelableArrayList("sections", sections);
        outState.putBoolean("key_hide_verify_email", emailBannerHidden);
        outState.putParcelable("user", user);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        loadSections();

        loadUserIfNeeded();
    }

    @Override
    public void onLanguageChanged() {
        sections = null;
        loadSections();
    }

    @Override
    public void onUserChanged() {
        sections = null;
        // The user is cleared before reloading so that loadUserIfNeeded does not skip the request.
        user = null;
        loadUserIfNeeded();
        loadSections();
    }

    private void loadUserIfNeeded() {
        // All three must hold: no user yet, a device token present and the home content type.
        if (user == null && AuthManager.getInstance().hasDeviceToken() && TextUtils.equals(getContentType(), "home")) {
            getLoaderManager().restartLoader(9, null, this)
                    .forceLoad();
        }
    }

    protected void loadSections() {
        if (sections == null) {
            // start loading
            Bundle args = new Bundle();
            args.putString("type", getContentType());
            // The bar stays hidden until RefreshContentRunnable shows it again after a non-null
            // sections result.
            hideActionBar();
            getLoaderManager()
                    .restartLoader(43, args, this)
                    .forceLoad();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        verifyEmailBanner = view.findViewById(R.id.verify_email_banner);
        View hideVerifyEmail = view.findViewById(R.id.hide_verify_email);

        hideVerifyEmail.setOnClickListener(this);
        verifyEmailBanner.setOnClickListener(this);

        updateVerifyBanner();
    }

    @Override
    public void handleLoaderResult(Loader<Bundle> loader, Bundle data) {
        // A null result is ignored for both loaders and leaves sections or user null, so the next
        // onActivityCreated or change callback requests it again.
        if (data != null) {
            if (loader.getId() == 43) {
                sections = data.getParcelableArrayList("items");
                notifySectionsLoaded();
            } else if (loader.getId() == 9) {
                user = data.getParcelable("user");
                handler.post(new UpdateVerifyBannerRunnable2(this));
            }
        }
        super.handleLoaderResult(loader, data);
    }

    void updateVerifyBanner() {
        // Does nothing before the view exists; onViewCreated calls this again once it does.
        if (isViewCreated() && TextUtils.equals(getContentType(), "home")) {
            // Shown only when a device token exists, the banner was not dismissed and a loaded
            // user has an unverified email; for example, a null user keeps it hidden.
            if (AuthManager.getInstance().hasDeviceToken() && !emailBannerHidden && user != null
                    && !user.isEmailVerified()) {
                verifyEmailBanner.setVisibility(View.VISIBLE);
            } else {
                verifyEmailBanner.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Called through RefreshContentRunnable each time a non-null sections result arrives.
     */
    protected abstract void refreshContent();

    protected void notifySectionsLoaded() {
        handler.post(new RefreshContentRunnable(this));
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.hide_verify_email) {
            // The hidden state lasts for this fragment's life and is carried in its saved state.
            emailBannerHidden = true;
            updateVerifyBanner();
        } else if (v.getId() == R.id.verify_email_banner) {
            sendIntent(new Intent(PageNames.validateEmailPage));
        }
    }

    @Override
    public void onLoadFinished(android.support.v4.content.Loader loader, Object data) {
        handleLoaderResult(loader, (Bundle) data);
    }
}
