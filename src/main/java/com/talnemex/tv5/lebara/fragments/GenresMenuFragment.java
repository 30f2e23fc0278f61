/*
 * Adds a genres submenu to the host's options menu, with one item per loaded genre that opens the
 * movies-by-genre page for it, and supplies only an empty view of its own. Genres come from loader
 * 5 with a content type and survive in saved state. After each load, a posted
 * InvalidateMenuRunnable makes the menu rebuild through onCreateOptionsMenu. Subclasses can change
 * the content type, the menu resource, the submenu item id and the target intent through the
 * protected hooks.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.content.Loader;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.SubMenu;
import android.view.View;
import android.view.ViewGroup;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.data.Genre;
import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.utils.FontUtils;

import java.util.ArrayList;

public class GenresMenuFragment extends LightFontFragment {
    private ArrayList<Genre> genres;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Without this, onCreateOptionsMenu would not be called for this fragment.
        setHasOptionsMenu(true);

        if (savedInstanceState != null) {
            genres = savedInstanceState.getParcelableArrayList("genres");
        }
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);

        outState.putParcelableArrayList("genres", genres);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Only loads when nothing was restored, so a recreated fragment reuses the saved list.
        if (genres == null) {
            // start loading
            Bundle args = new Bundle();
            args.putString("type", getContentType());
            getLoaderManager()
                    .restartLoader(5, args, this)
                    .forceLoad();
        }
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        super.onCreateOptionsMenu(menu, inflater);

        // With null or empty genres the menu resource is not inflated, so the genres entry appears
        // only after a load returns items.
        if (hasGenres()) {
            // The resource from getMenuResId must contain an item with getMenuItemId that owns a
            // submenu.
            inflater.inflate(getMenuResId(), menu);

            // init genres sub menu
            populateSubMenu(menu.findItem(getMenuItemId()).getSubMenu());
        }
    }

    @Override
    public void handleLoaderResult(Loader<Bundle> loader, Bundle data) {
        super.handleLoaderResult(loader, data);

        // The base handler runs first; a null result leaves the current genres and menu as they
        // are.
        if (loader.getId() == 5 && data != null) {
            genres = data.getParcelableArrayList("items");
            handler.post(new InvalidateMenuRunnable(this));
        }
    }

    @Override
    public void onLoadFinished(Loader loader, Object data) {
        handleLoaderResult(loader, (Bundle) data);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // create dummy view, nothing to display
        return new View(getActivity());
    }

    protected boolean hasGenres() {
        return genres != null && !genres.isEmpty();
    }

    protected String getContentType() {
        return "movies";
    }

    protected void populateSubMenu(SubMenu subMenu) {
        if (genres != null) {
            for (Genre genre : genres) {
                addMenuItem(subMenu, createGenreIntent(genre), genre.getName());
            }
        }
    }

    protected Intent createGenreIntent(Genre genre) {
        // Each item carries its Genre as the genre extra for the target page.
        Intent intent = new Intent(PageNames.moviesByGenrePage);
        intent.putExtra("genre", genre);
        return intent;
    }

    protected void addMenuItem(SubMenu subMenu, Intent intent, String genre) {
        // The visible title carries the light font span, while the condensed title keeps the plain
        // genre name.
        subMenu.add(FontUtils.applyFontSpan(getActivity(), genre, getString(R.string.font_light)))
                .setTitleCondensed(genre)
                .setIntent(intent);
    }

    protected int getMenuItemId() {
        return R.id.genres;
    }

    protected int getMenuResId() {
        return R.menu.genres;
    }
}
