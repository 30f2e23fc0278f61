/*
 * Declares one callback that receives a Menu to prepare.
 */
package com.talnemex.utils;

import android.view.Menu;

public interface MenuPreparer {
    void onPrepareMenu(Menu menu);
}
