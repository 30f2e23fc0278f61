/*
 * Pager adapter base whose restore step uses reflection to reach into each saved fragment state's
 * private mState bundle. It gives that bundle the caller's class loader and then hands off to
 * FragmentStatePagerAdapter's own restore.
 */
package com.talnemex.tv5.view;

import android.os.Bundle;
import android.os.Parcelable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentStatePagerAdapter;

import com.talnemex.utils.AppLog;

import java.lang.reflect.Field;

/**
 * Sets the given class loader on the saved fragment states before restoring them.
 */
public abstract class RestorableFragmentPagerAdapter extends
		FragmentStatePagerAdapter {

	public RestorableFragmentPagerAdapter(FragmentManager fm) {
		super(fm);		
	}
	
	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
		if (null != state) {
			final Bundle stateBundle = ((Bundle)state);
			// The outer bundle needs the loader before getParcelableArray is called, because
			// reading the array unparcels the saved fragment states.
			stateBundle.setClassLoader(loader);
			
			final Parcelable[] fragmentStates = stateBundle.getParcelableArray("states");
			try {
				final Field mState = Fragment.SavedState.class.getDeclaredField("mState");
				mState.setAccessible(true);
				if (null != fragmentStates) {
					for (Parcelable fragmentState : fragmentStates) {
						// Null entries in the saved array are skipped rather than cast.
						if (null == fragmentState) {
							continue;
						}
						final Fragment.SavedState savedState = (Fragment.SavedState) fragmentState;
						final Bundle fragmentBundle = (Bundle) mState.get(savedState);
						if (null != fragmentBundle) {
							fragmentBundle.setClassLoader(loader);
						}
					}
				}
				
				mState.setAccessible(false);
			} catch (Exception e) {
				// Any reflection failure is logged, and restoring still goes ahead with whatever
				// loaders were already set.
				AppLog.logException(this, e);
			} 
		}
		
		super.restoreState(state, loader);
	}	
}
