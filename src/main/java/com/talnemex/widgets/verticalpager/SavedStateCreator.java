/*
 * Supplies the Parcelable creator callbacks for VerticalViewPager.SavedState. Reading from a
 * parcel calls the SavedState constructor with the given class loader, and newArray builds an
 * array of the requested size with every slot null. The interface methods forward to the public
 * create methods, which do the work.
 */
package com.talnemex.widgets.verticalpager;

import android.os.Parcel;
import android.support.v4.os.ParcelableCompatCreatorCallbacks;

final class SavedStateCreator implements ParcelableCompatCreatorCallbacks<VerticalViewPager.SavedState>
{
    @Override
    public VerticalViewPager.SavedState createFromParcel(Parcel in, ClassLoader loader)
    {
        return createState(in, loader);
    }

    @Override
    public VerticalViewPager.SavedState[] newArray(int size)
    {
        return createStateArray(size);
    }

    public VerticalViewPager.SavedState createState(Parcel in, ClassLoader loader)
    {
        return new VerticalViewPager.SavedState(in, loader);
    }

    public VerticalViewPager.SavedState[] createStateArray(int size)
    {
        return new VerticalViewPager.SavedState[size];
    }
}
