/*
 * Launcher activity that sends a REQ_CONFIG request on creation and, once the start flow ends,
 * opens PageNavigator's default page.
 */
package com.talnemex.tv5.app;

import android.content.Intent;
import android.os.Bundle;

import com.talnemex.app.LauncherActivity;
import com.talnemex.tv5.navigation.PageNavigator;

public abstract class StartupActivity extends LauncherActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The request is handed to handleIntent only after super.onCreate has run.
        handleIntent(new Intent(AppReceiverSetup.REQ_CONFIG));
    }

    /**
     * The start flow (EULA, what's new) is done: open the first page.
     */
    @Override
    protected void onLaunchRejected() {
        openStartPage();
    }

    /**
     * Protected and non-final, so a subclass can open a different first page.
     */
    protected void openStartPage() {
        PageNavigator.getInstance().openDefaultPage(this);
    }

}
