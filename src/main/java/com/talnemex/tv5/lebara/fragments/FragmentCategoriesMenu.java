package com.talnemex.tv5.lebara.fragments;

import android.content.Intent;
import android.view.SubMenu;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.AuthManager;
import com.talnemex.tv5.lebara.data.Genre;

/**
 * The channel categories in the options menu of a tablet channel list: favourites (with a device
 * token), all channels, then the channel genres. A choice is broadcast to the list, which loads
 * that category in place.
 */
public class FragmentCategoriesMenu extends GenresMenuFragment {
    @Override
    protected String getContentType() {
        return "channels";
    }

    @Override
    protected void populateSubMenu(SubMenu subMenu) {
        if (AuthManager.getInstance().hasDeviceToken()) {
            addMenuItem(subMenu, createCategoryIntent(20, getString(R.string.favorites)), getString(R.string.favorites));
        }
        addMenuItem(subMenu, createCategoryIntent(2, getString(R.string.all_channels)), getString(R.string.all_channels));
        super.populateSubMenu(subMenu);
    }

    @Override
    protected Intent createGenreIntent(Genre genre) {
        return createCategoryIntent(2, genre.getName()).putExtra("genre", genre);
    }

    private Intent createCategoryIntent(int loaderId, String title) {
        final Intent intent = new Intent("FragmentCategoriesMenu.INTENT_ACTION");
        intent.putExtra("loader_id", loaderId);
        intent.putExtra("title", title);
        return intent;
    }
}
