/*
 * Typed lookups of support fragments by id or by tag. Each returns the fragment cast to the
 * requested class, or null when nothing is found or the fragment is of another type, so the cast
 * cannot throw.
 */
package com.talnemex.baselib.activity;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

public class FragmentFinder {
	
	public static <T> T findFragmentById(FragmentManager fm, int id, Class<T> clazz) {
		Fragment fragment = fm.findFragmentById(id);
		return fragment == null || !clazz.isInstance(fragment) ? null : clazz.cast(fragment);
	}
	
	public static <T> T findFragmentByTag(FragmentManager fm, String tag, Class<T> clazz) {
		Fragment fragment = fm.findFragmentByTag(tag);
		return fragment == null || !clazz.isInstance(fragment) ? null : clazz.cast(fragment);
	}
}
