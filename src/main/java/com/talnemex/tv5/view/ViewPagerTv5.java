/*
 * ViewPager that, after the superclass saves its state, uses reflection to write the context's
 * class loader into the private loader field of ViewPager.SavedState. The loader then travels with
 * the saved pager state.
 */
package com.talnemex.tv5.view;

import android.content.Context;
import android.os.Parcelable;
import android.support.v4.view.ViewPager;
import android.util.AttributeSet;

import java.lang.reflect.Field;

public class ViewPagerTv5 extends ViewPager {

	public ViewPagerTv5(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public ViewPagerTv5(Context context) {
		super(context);
	}

	@Override
	public Parcelable onSaveInstanceState() {
		final Parcelable result = super.onSaveInstanceState();
		
		if (result instanceof SavedState) {
			final SavedState savedState = (SavedState) result;
			try {
				final Field loader = SavedState.class.getDeclaredField("loader");
				loader.setAccessible(true);
				loader.set(savedState, getContext().getClassLoader());
				loader.setAccessible(false);
			} catch (Exception e) {
				// If reflection fails, the state is returned exactly as the superclass saved it
				// and only the stack trace is printed.
				e.printStackTrace();
			} 
		}
		
		return result;
	}
}
