/*
 * Side menu whose items depend on the sign-in state and on a language list that is loaded lazily.
 * Languages come from loader 13, or from saved state after recreation, and each arrival rebuilds
 * the menu through buildMenu. buildMenu does nothing until the view exists. The subscribed flag
 * keeps the hasDeviceToken value used for the last build, so onResume rebuilds only when that
 * value has changed. Broadcast receivers registered on attach and on activity creation hook page,
 * drawer, language and sign-out actions into this fragment.
 */
package com.talnemex.tv5.lebara.fragments;

import android.app.Activity;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.LoaderManager;
import android.support.v4.content.Loader;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lebara.lebaraplay.R;
import com.talnemex.baselib.fragment.IdleRequestFragment;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.lebara.AuthManager;
import com.talnemex.tv5.lebara.data.Language;
import com.talnemex.tv5.lebara.menu.MenuAdapter;
import com.talnemex.tv5.lebara.menu.MenuBuilder;
import com.talnemex.tv5.lebara.pages.PageNames;

import java.util.ArrayList;

public class FragmentMenu extends IdleRequestFragment implements
        LoaderManager.LoaderCallbacks<Bundle> {
    /**
     * Null before the first build and after onDestroyView, which is why setSelectedLanguage checks
     * it.
     */
    MenuAdapter menuAdapter;
    private RecyclerView menuList;
    /**
     * Null until loaded or restored. While it is null, the language item is left out of the menu.
     */
    private ArrayList<Language> languages;
    private String selectedLanguage;
    /**
     * Token state used by the last buildMenu call.
     */
    private boolean subscribed;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null) {
            languages = savedInstanceState.getParcelableArrayList("languages");
            selectedLanguage = savedInstanceState.getString("selected");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelableArrayList("languages", languages);
        outState.putString("selected", selectedLanguage);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        IntentFilter intentFilter = new IntentFilter("action_page_showed");
        // Registered on attach, earlier than the other receivers, for action_page_showed only.
        registerReceiver(new PageTagReceiver(this), intentFilter);
    }

    void setSelectedLanguage(String language) {
        this.selectedLanguage = language;
        // Before the view exists the choice is only stored, and buildMenu applies it later through
        // setSelectedKey.
        if (menuAdapter != null)
            menuAdapter.selectItem(language);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        IntentFilter intentFilter = new IntentFilter(PageNames.moviesPage);
        intentFilter.addAction(PageNames.channelsPage);
        intentFilter.addAction(PageNames.mePage);
        intentFilter.addAction("language_selected");
        intentFilter.addAction(PageNames.profilePage);
        intentFilter.addAction(PageNames.subscriptionsPage);
        intentFilter.addAction(PageNames.languagesPage);
        intentFilter.addAction(PageNames.purchaseHistoryPage);
        intentFilter.addAction(PageNames.devicesPage);
        intentFilter.addAction("sign_out");
        intentFilter.addAction(PageNames.homePage);
        // The subscribe page action is added only when the resource flag enables subscriptions,
        // the same flag buildMenu checks for that item.
        if (getResources().getBoolean(R.bool.subscriptions_enabled))
            intentFilter.addAction(PageNames.subscribePage);
        registerReceiverWithFlags(new MenuRefreshReceiver(this), intentFilter, 20);

        IntentFilter updateReceiverFilter = new IntentFilter("action_drawer_closed");
        registerReceiver(new AdapterUpdateReceiver(this), updateReceiverFilter);

        IntentFilter languagesReceiverFilter = new IntentFilter("languages_changed");
        registerReceiver(new DataChangedReceiver(this), languagesReceiverFilter);

        IntentFilter signOutFilter = new IntentFilter("sign_out");
        registerReceiver(new ViewRefreshReceiver(this), signOutFilter);

        // Loads languages only when none were restored, so a recreated fragment reuses the saved
        // list.
        if (languages == null)
            getLoaderManager().restartLoader(13, null, this).forceLoad();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.menu_content, container, false);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sign-in may change while the fragment is paused. Rebuilding only on a change keeps the
        // list as it is on an ordinary resume.
        if (subscribed != AuthManager.getInstance().hasDeviceToken()) {
            buildMenu();
        }
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        menuList = (RecyclerView) view.findViewById(R.id.list);
        // menuList must be assigned before buildMenu, which sets the adapter on it.
        buildMenu();
    }

    final void startInitFlow() {
        // Logs out first, then broadcasts the start page with is_init_flow set.
        AuthManager.getInstance().logout();
        Intent intent = new Intent(PageNames.startPage);
        intent.putExtra("is_init_flow", true);
        sendIntent(intent);
    }

    protected void buildMenu() {
        // Calls made before the view exists are skipped, for example a language load that finishes
        // early. onViewCreated builds later from the stored fields.
        if (!isViewCreated())
            return;
        // Recorded before building, so onResume compares against the state the menu shows.
        subscribed = AuthManager.getInstance().hasDeviceToken();
        MenuBuilder menuBuilderBasic = new MenuBuilder();
        if (languages != null)
            menuBuilderBasic.addLanguageItem(R.drawable.ic_menu_language, languages);
        menuBuilderBasic.addIconItem(R.drawable.ic_menu_home, R.string.lebara_play, PageNames.homePage)
                .addIconItem(R.drawable.ic_menu_videos, R.string.movies, PageNames.moviesPage)
                .addIconItem(R.drawable.ic_menu_tv, R.string.live_tv, PageNames.channelsPage)
                .addIconItem(R.drawable.ic_menu_profile, R.string.me, PageNames.mePage)
                .addAddLanguageItem();
        // Account items need a device token. When signed out, the list is: language (if loaded),
        // the four icon items, the add-language item, Languages and About.
        if (subscribed) {
            if (getResources().getBoolean(R.bool.subscriptions_enabled)) {
                menuBuilderBasic.addSimpleItem(R.string.subscribe, PageNames.subscribePage);
            }
            menuBuilderBasic.addSimpleItem(R.string.account, PageNames.profilePage);
            menuBuilderBasic.addSimpleItem(R.string.subscriptions, PageNames.subscriptionsPage);
        }
        menuBuilderBasic.addSimpleItem(R.string.languages, PageNames.languagesPage);
        if (subscribed) {
            menuBuilderBasic.addSimpleItem(R.string.payment_history, PageNames.purchaseHistoryPage);
            menuBuilderBasic.addSimpleItem(R.string.device_management, PageNames.devicesPage);
        }
        menuBuilderBasic.addSimpleItem(R.string.about, PageNames.aboutPage);
        if (subscribed) {
            menuBuilderBasic.addSimpleHighlightedItem(R.string.sign_out, "sign_out");
        }
        // Restores the highlighted language after every rebuild.
        menuBuilderBasic.setSelectedKey(selectedLanguage);
        this.menuAdapter = menuBuilderBasic.build();
        menuList.setAdapter(this.menuAdapter);
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        this.menuAdapter = null;
    }

    @Override
    public Loader<Bundle> onCreateLoader(int id, Bundle args) {
        // Loader creation is delegated to the object returned by TvApplication.showHudNow(), for
        // the given id and arguments.
        return TvApplication.showHudNow().createLoader(id, getActivity(), args);
    }

    @Override
    public void onLoadFinished(Loader<Bundle> loader, Bundle data) {
        onLanguagesLoaded(loader, data);
    }

    @Override
    public void onLoaderReset(Loader loader) {

    }

    public void onLanguagesLoaded(Loader<Bundle> loader, Bundle result) {
        // Ignores null results and any loader other than 13. A result without the languages key
        // sets languages to null, which drops the language item.
        if (result == null || loader.getId() != 13) return;
        languages = result.getParcelableArrayList("languages");
        buildMenu();
    }

}
