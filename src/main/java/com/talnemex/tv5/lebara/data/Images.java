/*
 * Groups a list of Image entries and resolves one IImage for a requested image type. getImage
 * scans the list once per type and caches the result. No match gives Image.EMPTY, one match gives
 * that image, and several matches are wrapped in an ImagesWrapper. Every mutating Collection
 * method clears the cache before it changes the list, so the next lookup rescans. Read-only
 * Collection methods delegate directly to the backing list.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.os.Parcelable;
import android.text.TextUtils;

import com.talnemex.tv5.data.BaseItem;
import com.talnemex.tv5.data.interfaces.IImage;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;

/**
 * Holds a list of images and answers lookups by image type. Results per type are cached in
 * mImagesMap, and the cache is cleared whenever the list changes.
 */
public class Images extends BaseItem implements Collection<Image> {
    /**
     * One shared instance, mutable like any other Images, so anything added through it is seen by
     * every holder of EMPTY.
     */
    public static final Images EMPTY = new Images();

    public static final Parcelable.Creator<Images> CREATOR = new ImagesCreator();

    /**
     * The cache also stores Image.EMPTY for types with no match, so a miss is remembered until the
     * next mutation clears the map.
     */
    private HashMap<String, IImage> mImagesMap = new HashMap<>();

    private final ArrayList<Image> mImages;

    public Images() {
        // The capacity of 8 only presizes the list; add grows it past that.
        mImages = new ArrayList<>(8);
    }

    Images(Parcel in) {
        // Rebuilds the list that writeToParcel wrote with writeTypedList.
        mImages = in.createTypedArrayList(Image.CREATOR);
    }

    /**
     * Example: with images typed "poster", "poster" and "banner", getImage("poster") returns a new
     * ImagesWrapper over the two posters, getImage("banner") returns the banner Image itself, and
     * getImage("logo") returns Image.EMPTY. A repeated call returns the same cached object, so a
     * wrapper keeps its random starting image until the list changes.
     */
    public IImage getImage(String type) {
        IImage image;
        // Tests key presence rather than reading the value, so a cached Image.EMPTY still counts
        // as a hit.
        if (!mImagesMap.containsKey(type)) {
            ArrayList<Image> images = new ArrayList<>();
            for (Image img : mImages) {
                // TextUtils.equals treats two nulls as equal, so a null type matches images whose
                // type is null.
                if (TextUtils.equals(type, img.getImageType())) {
                    images.add(img);
                }
            }
            if (images.size() == 0) {
                image = Image.EMPTY;
            } else if (images.size() == 1) {
                image = images.get(0);
            } else {
                image = new ImagesWrapper(images);
            }
            mImagesMap.put(type, image);
        } else {
            image = mImagesMap.get(type);
        }
        return image;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeTypedList(mImages);
    }

    @Override
    public String toString() {
        return "Images [mImages=" + mImages + "]";
    }

    @Override
    public int hashCode() {
        final int prime = 31;
        int result = 1;
        result = prime * result + ((mImages == null) ? 0 : mImages.hashCode());
        return result;
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj)
            return true;
        if (obj == null)
            return false;
        if (getClass() != obj.getClass())
            return false;
        Images other = (Images) obj;
        if (mImages == null) {
            if (other.mImages != null)
                return false;
        } else if (!mImages.equals(other.mImages))
            return false;
        return true;
    }

    // ---- Collection imeplementation ---
    @Override
    public boolean add(Image object) {
        // Cached lookups depend on the list contents, so the cache is dropped before every change
        // to the list.
        mImagesMap.clear();
        return mImages.add(object);
    }

    @Override
    public boolean addAll(Collection<? extends Image> collection) {
        mImagesMap.clear();
        return mImages.addAll(collection);
    }

    @Override
    public void clear() {
        mImagesMap.clear();
        mImages.clear();
    }

    @Override
    public boolean contains(Object object) {
        return mImages.contains(object);
    }

    @Override
    public boolean containsAll(Collection<?> collection) {
        return mImages.containsAll(collection);
    }

    @Override
    public boolean isEmpty() {
        return mImages.isEmpty();
    }

    @Override
    public Iterator<Image> iterator() {
        return mImages.iterator();
    }

    @Override
    public boolean remove(Object object) {
        mImagesMap.clear();
        return mImages.remove(object);
    }

    @Override
    public boolean removeAll(Collection<?> collection) {
        mImagesMap.clear();
        return mImages.removeAll(collection);
    }

    @Override
    public boolean retainAll(Collection<?> collection) {
        mImagesMap.clear();
        return mImages.retainAll(collection);
    }

    @Override
    public int size() {
        return mImages.size();
    }

    @Override
    public Object[] toArray() {
        return mImages.toArray();
    }

    @Override
    public <T> T[] toArray(T[] array) {
        return mImages.toArray(array);
    }

}
