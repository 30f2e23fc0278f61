package com.talnemex.advertisement;

import com.lebara.lebaraplay.R;

public final class MenuResources {
    /** Menu of a player showing an ad: the skip item. */
    public static final int player_ads_mode = R.menu.player_ads_mode;
}
