/*
 * Parcelable container mapping int keys to lists of Parcelable items in a SparseArray.
 * writeToParcel writes the entry count, then each entry's key followed by its list. The Parcel
 * constructor reads them back in that same order, using the class loader returned by
 * getClassLoader. Equality and hashing walk the keys and their lists.
 */
package com.talnemex.utils;

import android.os.Parcel;
import android.os.Parcelable;
import android.util.SparseArray;

import com.talnemex.baselib.parcelables.BaseParcelable;

import java.util.ArrayList;

public class ParcContentFormer<T extends Parcelable> extends BaseParcelable {

	public static final Parcelable.Creator<ParcContentFormer> CREATOR = new ParcContentFormerCreator();
	
	private final SparseArray<ArrayList<T>> items;

	ParcContentFormer(Parcel source) {
		final int size = source.readInt();
		this.items = new SparseArray<ArrayList<T>>(size);
		
		final ClassLoader loader = getClassLoader();
		for (int i = 0; i < size; ++i) {
			// append is used because keys were written in ascending SparseArray order, so each new
			// key belongs at the end.
			items.append(source.readInt(), (ArrayList<T>) source.readArrayList(loader));
		}
	}

	@Override
    public void writeToParcel(Parcel dest, int flags) {
		final int size = items.size();
		
	    dest.writeInt(size);
	    for (int i = 0; i < size; ++i) {
			dest.writeInt(items.keyAt(i));
			dest.writeList(items.valueAt(i));
		}	    
    }
	
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = prime + ( items == null ? 0 : hashSparseArray(items));
		return result;
	}

	private static int hashSparseArray(SparseArray<?> array) {
		int h = 1;
		for (int i = 0; i < array.size(); ++i) {
			final Object value = array.valueAt(i);
			// Both key and value are folded in: for a single entry with key 3 and list hash 7, h =
			// 31 * (31 + 3) + 7 = 1061.
			h = 31 * (31 * h + array.keyAt(i)) + (value == null ? 0 : value.hashCode());
		}
		return h;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		
		final ParcContentFormer other = (ParcContentFormer) obj;
		
		if ( items == null ) {
			if ( other.items != null )
				return false;
		} else if ( !equalsSparseArray(items, other.items) )
			return false;
		
		return true;
	}	
	
	@Override
	public String toString() {
		final StringBuilder builder = new StringBuilder( 128 );
		builder.append( "ParcContentFormer [mItems=" ).append( items ).append( "]" );
		
		return builder.toString();
	}
}
