/*
 * Abstract base for data items that carry a description and an Images set, appending both to the
 * parent's parcel format. Image lookup is null-safe. getImage with several keys tries them in
 * order and returns the first result that is not Image.EMPTY. Equality and hash code extend the
 * parent's with the images field only, so description is not compared.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;

import com.talnemex.tv5.data.BaseData;
import com.talnemex.tv5.data.interfaces.IImage;

public abstract class BaseDataImages extends BaseData {
    protected String description;
    protected Images images;

    public BaseDataImages() {
    }

    public String getDescription() {
        return description;
    }

    public Images getImages() {
        // Never returns null: a missing images object is replaced by the shared Images.EMPTY.
        return this.images == null ? Images.EMPTY : this.images;
    }

    protected BaseDataImages(Parcel in) {
        super(in);
        this.description = in.readString();
        this.images = readParcelableItem(in, Images.CREATOR);
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        super.writeToParcel(dest, flags);
        dest.writeString(this.description);
        writeParcelableItem(this.images, flags, dest);
    }

    public IImage getImage(String key) {
        return getImages().getImage(key);
    }

    /** Returns the first non-empty image among the given keys. */
    public IImage getImage(String... keys) {
        // With null or zero keys the result stays Image.EMPTY. The check is by identity, so only
        // the shared empty instance counts as empty, and if every key misses, the last lookup's
        // result is returned.
        IImage image = Image.EMPTY;
        if (keys != null) {
            for (String key : keys) {
                image = getImage(key);
                if (Image.EMPTY != image) {
                    break;
                }
            }
        }
        return image;
    }

    @Override
    public int hashCode() {
        return (super.hashCode() * 31) + (this.images == null ? 0 : this.images.hashCode());
    }

    @Override
    public boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!super.equals(obj)) {
            return false;
        }
        if (getClass() != obj.getClass()) {
            return false;
        }
        BaseDataImages other = (BaseDataImages) obj;
        if (this.images == null) {
            if (other.images != null) {
                return false;
            }
        } else if (!this.images.equals(other.images)) {
            return false;
        }
        return true;
    }
}
