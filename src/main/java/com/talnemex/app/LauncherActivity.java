/*
 * Launcher screen that chooses between a EULA fragment, a features fragment, or finishing at once.
 * onCreate records the launch intent with the application and sets the layout. showMainFragment
 * then resolves the state and swaps the chosen fragment into the main container, passing the
 * intent extras as arguments. Subclasses react to finishing through onLaunchRejected.
 */
package com.talnemex.app;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.MenuItem;
import android.view.ViewGroup;

import com.talnemex.baselib.LayoutRes2;
import com.talnemex.baselib.ViewIds;
import com.talnemex.baselib.app.BaseActivity;
import com.talnemex.baselib.app.BaseApplication;
import com.talnemex.baselib.fragment.EulaFragment;
import com.talnemex.baselib.fragment.FeaturesFragment;
import com.talnemex.utils.ParcelUtil;

public abstract class LauncherActivity extends BaseActivity {

	public static final int STATE_STOP = 0;
	public static final int STATE_FEATURES = 1;
	public static final int STATE_EULA = 2;
	protected ViewGroup mainContainer;
	/**
	 * Starts at STATE_EULA; resolveLaunchState only moves it forward, from EULA to FEATURES and
	 * from FEATURES to STOP.
	 */
	protected int launchState = STATE_EULA;

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// Every menu item is reported as handled.
		return true;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		overridePendingTransition(0, 0);
		ParcelUtil.setClassLoader(getClassLoader());
		Intent intent = getIntent();
		BaseApplication.getInstance().setIntent(intent);
		setContentView(LayoutRes2.activity_launcher);
		mainContainer = (ViewGroup) findViewById(ViewIds.main_container);
		showMainFragment();
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		BaseApplication.getInstance().setIntent(intent);
	}

	@Override
	protected void onInitFragments(FragmentManager fragmentManager) {
	}

	@Override
	protected void onPostInitFragments(FragmentManager fragmentManager) {
	}

	/**
	 * Worked case: with the EULA accepted and no new features, EULA becomes FEATURES and then STOP
	 * in one call; with the EULA not accepted the state stays EULA.
	 */
	protected int resolveLaunchState() {

		if (launchState == STATE_EULA && needsInitialSetup()) {
			launchState = STATE_FEATURES;
		}

		if (launchState == STATE_FEATURES && !BaseApplication.getInstance().hasNewFeatures()) {
			launchState = STATE_STOP;
		}

		return launchState;
	}

	protected abstract void onLaunchRejected();

	public void showMainFragment() {

		Fragment nextFragment = null;
		switch (resolveLaunchState()) {
		case STATE_EULA:
			// The find check avoids replacing a fragment of the same type that is already shown,
			// for example when showMainFragment runs again.
			if (findFragment(ViewIds.main_container, EulaFragment.class) == null) {
				nextFragment = new EulaFragment();
				BaseApplication.getInstance().clearOldCache();
			}
			break;
		case STATE_FEATURES:
			if (findFragment(ViewIds.main_container, FeaturesFragment.class) == null) {
				nextFragment = new FeaturesFragment();
			}
			break;
		case STATE_STOP:
			finish();
			overridePendingTransition(0, 0);
			onLaunchRejected();
			break;
		}

		if (nextFragment != null) {
			nextFragment.setArguments(getIntent().getExtras());
			getSupportFragmentManager().beginTransaction()
				.replace(ViewIds.main_container, nextFragment).commit();
		}
	}

	/**
	 * Returns true once the EULA has been accepted, which is what lets the state move past EULA.
	 */
	protected boolean needsInitialSetup() {
		return BaseApplication.getInstance().isEulaAccepted();
	}
}
