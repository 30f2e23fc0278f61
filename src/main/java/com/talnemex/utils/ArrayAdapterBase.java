package com.talnemex.utils;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

/**
 * Subclasses supply the layout, holder creation and binding per position.
 */
public abstract class ArrayAdapterBase<T> extends IntentListAdapter
{
  protected List<T> items;
  protected LayoutInflater inflater;
  protected boolean zeroPadding;
  protected boolean isTablet;

  public ArrayAdapterBase(LayoutInflater paramLayoutInflater, List<T> paramList)
  {
    // A null list becomes empty. A non-null list is kept by reference, not copied.
    if (paramList == null)
      paramList = new ArrayList();
    this.items = paramList;
    this.inflater = paramLayoutInflater;
      this.zeroPadding = false;

      // A null inflater leaves isTablet false. getView still needs an inflater.
      if(this.inflater != null) {
          final DeviceType dt = DeviceType.detect(this.inflater.getContext());
          if (dt.isTablet()) {
              this.isTablet = true;
          } else {
              this.isTablet = false;
          }
      }
  }

  protected abstract int getLayoutResId(int paramInt);

  protected abstract Object createHolder(View paramView, int paramInt);

  protected abstract void bindHolder(Object paramObject, int paramInt);

  @Override
  public int getCount()
  {
    return this.items.size();
  }

  @Override
  public T getItem(int paramInt)
  {
    return this.items.get(paramInt);
  }

  @Override
  public View getView(int paramInt, View paramView, ViewGroup paramViewGroup)
  {
    Object localObject=null;
    if (paramView == null)
    {
      // The layout is chosen only when inflating. Recycled views keep theirs, so every layout must
      // accept any holder.
      paramView = this.inflater.inflate(getLayoutResId(paramInt), paramViewGroup, false);
      localObject = createHolder(paramView, paramInt);
      paramView.setTag(localObject);
        if(zeroPadding){
            paramView.setPadding(0, 0,0,0);
        }
    }
    else {
        localObject = paramView.getTag();
    }
    bindHolder(localObject, paramInt);
    return paramView;
  }
}
