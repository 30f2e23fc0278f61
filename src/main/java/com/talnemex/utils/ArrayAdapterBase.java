/*
 * Base list adapter that inflates a row view only when no recycled view is offered, keeps a holder
 * made by the subclass in that view's tag, and binds the holder for the current position on every
 * getView call. Subclasses supply the layout id, the holder and the binding.
 */
package com.talnemex.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

public abstract class ArrayAdapterBase<T> extends IntentListAdapter
{
  protected List<T> items;
  protected LayoutInflater inflater;
  protected boolean zeroPadding;
  protected boolean isTablet;

  public ArrayAdapterBase(LayoutInflater inflater, List<T> items)
  {
    // A null list becomes an empty one, so getCount returns 0 instead of failing.
    if (items == null)
      items = new ArrayList();
    this.items = items;
    this.inflater = inflater;
      this.zeroPadding = false;

      // With no inflater the device check is skipped and isTablet keeps its default false.
      if(this.inflater != null) {
          final DeviceType dt = DeviceType.detect(this.inflater.getContext());
          if (dt.isTablet()) {
              this.isTablet = true;
          } else {
              this.isTablet = false;
          }
      }
  }

  protected abstract int getLayoutResId(int position);

  protected abstract Object createHolder(View view, int position);

  protected abstract void bindHolder(Object holder, int position);

  @Override
  public int getCount()
  {
    return this.items.size();
  }

  @Override
  public T getItem(int position)
  {
    return this.items.get(position);
  }

  @Override
  public View getView(int position, View convertView, ViewGroup parent)
  {
    Object holder=null;
    // createHolder runs only for a freshly inflated view; a recycled convertView reuses the holder
    // stored in its tag.
    if (convertView == null)
    {
      convertView = this.inflater.inflate(getLayoutResId(position), parent, false);
      holder = createHolder(convertView, position);
      convertView.setTag(holder);
        if(zeroPadding){
            convertView.setPadding(0, 0,0,0);
        }
    }
    else {
        holder = convertView.getTag();
    }
    bindHolder(holder, position);
    return convertView;
  }
}
