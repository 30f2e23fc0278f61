package com.talnemex.utils;

import android.view.LayoutInflater;
import android.view.View;

import java.util.List;

/**
 * Template adapter using a single layout for all items and a view holder
 * object per item view.
 * 
 * @param <T> the class of items which represented as fixed Views 
 */
public abstract class ViewHolderAdapter<T> extends ArrayAdapterBase<T>{

	private int layoutRes;

	/**
	 * Construct a simple adapter with a single item layout.
	 * @param inflater
	 * @param layoutRes - resource id for {@link android.view.LayoutInflater}
	 * @param content
	 */
	public ViewHolderAdapter(final LayoutInflater inflater, final int layoutRes, final List<T> content) {
		super(inflater, content);
		this.layoutRes = layoutRes;
	}
	
	@Override
	public int getLayoutResId(int position) {
		// Every position uses the same layout, so any recycled item view fits any item.
		return this.layoutRes;
	}

	@Override
	protected Object createHolder(final View iface, final int position) {
		// The position is ignored; the holder depends only on the inflated view.
		return newHolder(iface);
	}
	
	@Override
	protected void bindHolder(final Object holder, final int position) {
		// Looks up the item at position and hands it to the typed overload.
		bindHolder(holder, getItem(position));		
	}
	
	/**
	 * Create a special object to cache views of an inflated item in a list.
	 * @param iface - the inflated item view
	 * @return the holder instance
	 */
	protected abstract Object newHolder(final View iface);
	
	/**
	 * Assign item data to the views of the holder.
	 * @param holder
	 * @param item
	 */
	protected abstract void bindHolder(final Object holder, final T item);

}
