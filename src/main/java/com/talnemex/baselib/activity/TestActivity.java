/*
 * Hosts a drawer layout with a toggle in the action bar, plus a test menu. The toggle is created
 * in onCreate. It is synced in onPostCreate, after any saved drawer state is restored, and it is
 * told about configuration changes, so its indicator matches whether the drawer is open.
 */
package com.talnemex.baselib.activity;

import android.content.res.Configuration;
import android.os.Bundle;
import android.support.v4.app.ActionBarDrawerToggle;
import android.support.v4.app.FragmentManager;
import android.support.v4.widget.DrawerLayout;
import android.view.Menu;
import android.view.MenuItem;

import com.talnemex.baselib.DrawableIds;
import com.talnemex.baselib.IntegerRes;
import com.talnemex.baselib.LayoutRes2;
import com.talnemex.baselib.StringRes2;
import com.talnemex.baselib.ViewIds;
import com.talnemex.baselib.app.BaseActivity;

public class TestActivity extends BaseActivity {

	private DrawerLayout drawerLayout;
	private ActionBarDrawerToggle drawerToggle;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(LayoutRes2.activity_test);
		drawerLayout = (DrawerLayout) findViewById(ViewIds.drawer_layout);
		// The two string resources serve as the descriptions for the drawer's open and close
		// states.
		drawerToggle = new DrawerMenuToggle(this, this, drawerLayout,
				DrawableIds.ic_drawer, StringRes2.open_link, StringRes2.close);

		// Registering the toggle as the drawer listener lets it follow each open and close slide.
		drawerLayout.setDrawerListener(drawerToggle);
	}

	@Override
	protected void onInitFragments(FragmentManager manager) {

	}

	@Override
	protected void onPostInitFragments(FragmentManager manager) {

	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getMenuInflater().inflate(IntegerRes.test_menu, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		return super.onPrepareOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The toggle gets the first chance at each item, so its home icon opens or closes the
		// drawer. Other items fall through to the base class.
		if (drawerLayout == null || !drawerToggle.onOptionsItemSelected(item)) {
			return super.onOptionsItemSelected(item);
		}
		return true;
	}

	@Override
	protected void onPostCreate(Bundle savedInstanceState) {
		super.onPostCreate(savedInstanceState);
		drawerToggle.syncState();
	}

	@Override
	public void onConfigurationChanged(Configuration newConfig) {
		super.onConfigurationChanged(newConfig);
		drawerToggle.onConfigurationChanged(newConfig);
	}

}
