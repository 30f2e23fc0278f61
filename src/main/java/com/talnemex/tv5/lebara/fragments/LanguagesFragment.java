/*
 * Lets the user pick content languages from a list, where languages belonging to subscribed
 * bundles are locked on. Three loaders feed handleLoaderResult: id 13 supplies the language list,
 * id 31 supplies subscriptions from which locked languages are derived, and id 28 reports the
 * result of saving. The list is shown only after both the languages and the locked set have
 * arrived. Each loader result posts AdapterRebuildRunnable, which rebuilds the adapters around the
 * shared selectedLanguages set. Saving either goes through loader 28 when the device has a token,
 * or writes to Preferences and finishes directly.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.adapter.WrapperAdapter;
import com.talnemex.tv5.lebara.activities.LoginActivity;
import com.talnemex.tv5.lebara.adapters.LanguageAdapter;
import com.talnemex.tv5.lebara.adapters.LanguagesFooterAdapter;
import com.talnemex.tv5.lebara.AuthManager;
import com.talnemex.tv5.lebara.catalog.LanguageManager;
import com.talnemex.tv5.lebara.data.Language;
import com.talnemex.tv5.lebara.data.Subscription;
import com.talnemex.tv5.lebara.data.SubscriptionItem;
import com.talnemex.tv5.lebara.analytics.JoinUpTracker;
import com.talnemex.tv5.lebara.analytics.SessionSummaryTracker;
import com.talnemex.utils.Preferences;

import java.util.ArrayList;
import java.util.HashSet;

public class LanguagesFragment extends BaseEditFragment {
    private RecyclerView recyclerView;
    /**
     * Shared, without copying, with LanguageAdapter, LanguagesFooterAdapter and
     * MenuRefreshObserver, which read or change it in place. Replacing it with a new set takes
     * effect in the adapters only after rebuildAdapter runs.
     */
    HashSet<String> selectedLanguages = new HashSet<>();
    /**
     * Null means subscriptions have not been loaded yet, and it also blocks rebuildAdapter.
     */
    private HashSet<String> lockedLanguages;
    private LanguageAdapter languagesAdapter;
    private ArrayList<Language> languages;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        title = getString(R.string.languages);
        if (savedInstanceState != null) {
            final ArrayList<String> selected = savedInstanceState.getStringArrayList("selected");
            languages = savedInstanceState.getParcelableArrayList("languages");
            final ArrayList<String> locked = savedInstanceState.getStringArrayList("locked");
            if (selected != null) {
                selectedLanguages = new HashSet<>(selected);
            }
            if (locked != null) {
                lockedLanguages = new HashSet<>(locked);
            }
        }
        // With no saved selection, the selection starts from LanguageManager's available
        // languages. This also happens after a restore where the languages had not loaded, because
        // the selection is saved only together with them.
        if (savedInstanceState == null || savedInstanceState.getStringArrayList("selected") == null) {
            selectedLanguages = new HashSet<>(LanguageManager.getInstance().getAvailableLanguages());
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // The selection is saved only once the language list exists, so a restore never brings
        // back a selection without its list.
        if (languages != null) {
            outState.putParcelableArrayList("languages", languages);
            outState.putStringArrayList("selected", new ArrayList<>(selectedLanguages));
        }
        if (lockedLanguages != null) {
            outState.putStringArrayList("locked", new ArrayList<>(lockedLanguages));
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // Each missing piece is reloaded independently and the loading view is shown meanwhile. A
        // restore that already has both skips both loaders.
        if (languages == null) {
            hideActionBar();
            getLoaderManager().restartLoader(13, null, this).forceLoad();
        }
        if (lockedLanguages == null) {
            hideActionBar();
            getLoaderManager().restartLoader(31, null, this).forceLoad();
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_languages, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        recyclerView = (RecyclerView) view.findViewById(R.id.list);
        // Does nothing until both loader results are present, and the posted rebuild from
        // handleLoaderResult fills the list later.
        rebuildAdapter();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        languagesAdapter = null;
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        handleLoaderResult(loader, (Bundle) data);
    }

    @Override
    public void handleLoaderResult(Loader<Bundle> loader, Bundle result) {
        if (result != null) {
            if (loader.getId() == 13) {
                languages = result.getParcelableArrayList("languages");
            } else if (loader.getId() == 28) {
                // After a save attempt the selection is reloaded from LanguageManager whether or
                // not it succeeded. Editing finishes only on success.
                selectedLanguages = new HashSet<>(LanguageManager.getInstance().getAvailableLanguages());
                if (result.getBoolean("success")) {
                    handler.post(new LanguagesChangedRunnable(this));
                }
            } else if (loader.getId() == 31) {
                final ArrayList<Subscription> subscriptions = result.getParcelableArrayList("items");
                lockedLanguages = new HashSet<>();
                if (subscriptions != null) {
                    // Languages of subscribed bundles are always selected and cannot be deselected
                    for (final Subscription subscription : subscriptions) {
                        for (final SubscriptionItem item : subscription.getSubscriptionItems()) {
                            if (item.getBundle() != null && item.getBundle().getLanguage() != null) {
                                final String iso2 = item.getBundle().getLanguage().getIso2();
                                if (!TextUtils.isEmpty(iso2)) {
                                    lockedLanguages.add(iso2);
                                    selectedLanguages.add(iso2);
                                }
                            }
                        }
                    }
                }
            }
            // Every non-null result posts a rebuild, so the list appears as soon as the last
            // missing piece arrives.
            handler.post(new AdapterRebuildRunnable(this));
        }
        // Reached even for a null result, so the parent class always sees the loader's outcome.
        super.handleLoaderResult(loader, result);
    }

    @Override
    protected void attachActivity(LoginActivity activity) {
        activity.onSignInSuccess();
    }

    private void saveSelectedLanguages() {
        Preferences.putStringList("languages", new ArrayList<>(selectedLanguages));
        // Stores the selection under "languages" and then finishes, which also broadcasts
        // "languages_changed".
        finishEditing();
    }

    @Override
    protected void finishEditing() {
        sendIntent(new Intent("languages_changed"));
        super.finishEditing();
    }

    final void rebuildAdapter() {
        // Requires the view plus both loaded lists, and shows the content only at that point.
        if (isViewCreated() && languages != null && lockedLanguages != null) {
            showActionBar();
            languagesAdapter = new LanguageAdapter(languages, selectedLanguages, lockedLanguages);
            final WrapperAdapter wrapper = new WrapperAdapter(languagesAdapter, R.layout.item_languages_header);
            // With no activity reference the list has only the header wrapper. Otherwise a footer
            // adapter over the same selection, with this fragment passed in, is added.
            if (activity == null) {
                recyclerView.setAdapter(wrapper);
            } else {
                final LanguagesFooterAdapter footerAdapter = new LanguagesFooterAdapter(wrapper, selectedLanguages, this);
                recyclerView.setAdapter(footerAdapter);
            }
            // Every data change in the language adapter recomputes hasChanges and refreshes the
            // options menu.
            languagesAdapter.registerAdapterDataObserver(new MenuRefreshObserver(this));
        }
    }

    @Override
    protected boolean isSessionExpired() {
        return LanguageManager.getInstance().isLanguageUnset();
    }

    @Override
    public void save() {
        if (!isDetached()) {
            // Which tracker records the save depends on whether an activity reference is present.
            if (activity != null) {
                JoinUpTracker.getInstance().setLanguagePreferences(languages, selectedLanguages);
            } else {
                SessionSummaryTracker.getInstance().recordPlaybackEnd();
            }
            // With a device token the selection is sent through loader 28, and handleLoaderResult
            // finishes editing on success. Without a token it is stored locally and finished at
            // once.
            if (AuthManager.getInstance().hasDeviceToken()) {
                final Bundle params = new Bundle();
                params.putStringArrayList("languages", new ArrayList<>(selectedLanguages));
                params.putInt("action", 0);
                getLoaderManager().restartLoader(28, params, this).forceLoad();
                hideActionBar();
            } else {
                saveSelectedLanguages();
            }
        }
    }

    @Override
    protected void showSaveDialog() {
        // Users without a device token skip the confirmation dialog and their selection is stored
        // locally at once.
        if (AuthManager.getInstance().hasDeviceToken()) {
            super.showSaveDialog();
        } else {
            saveSelectedLanguages();
        }
    }

    @Override
    protected int getTitleResId() {
        return R.string.save_account_changes_title;
    }

    @Override
    protected int getMessageResId() {
        return R.string.save_account_changes_message;
    }
}
