/*
 * Presents several images of the same type as one IImage. The constructor picks a random starting
 * index. Plain getImageUrl and getRefreshRate use the current image. The sized getImageUrl
 * variants first choose the image whose width-to-height ratio is closest to the requested one and
 * make it current, so later unsized calls return that same choice. isEmpty always reports false.
 */
package com.talnemex.tv5.lebara.data;

import android.os.Parcel;
import android.widget.ImageView;

import com.talnemex.tv5.data.BaseItem;
import com.talnemex.tv5.data.interfaces.IImage;
import com.talnemex.utils.RandomUtil;

import java.util.ArrayList;

public class ImagesWrapper extends BaseItem implements IImage {

    ArrayList<Image> mImages;
    int currentIndex;

    public ImagesWrapper(ArrayList<Image> images) {
        mImages = images;
        // The index comes from RandomUtil.nextRandomInt with the list size and is used directly by
        // getCurrentImage.
        currentIndex = RandomUtil.nextRandomInt(images.size());
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeTypedList(mImages);
        dest.writeInt(currentIndex);
    }

    @Override
    public String getImageUrl() {
        return getCurrentImage().getImageUrl();
    }

    @Override
    public String getImageUrl(int width, int height) {
        return findImageBySize(width, height).getImageUrl(width, height);
    }

    @Override
    public String getImageUrl(int width, int height, ImageView.ScaleType scaleType) {
        return findImageBySize(width, height).getImageUrl(width, height, scaleType);
    }

    @Override
    public int getRefreshRate() {
        return getCurrentImage().getRefreshRate();
    }

    @Override
    public boolean isEmpty() {
        return false;
    }

    private Image getCurrentImage() {
        return mImages.get(currentIndex);
    }

    /**
     * Finds the closest image by the difference in aspect ratio. Example: if one image differs
     * from the requested ratio by 0.2 and another by 0.5, the 0.2 image becomes current. The
     * search starts from the current image and replaces it only on a strictly smaller difference,
     * so a tie keeps the current image.
     */
    private Image findImageBySize(float width, float height) {
        Image image;
        // A zero height leaves no ratio to compare, so the current image is returned and the index
        // is unchanged.
        if (height == 0) {
            image = getCurrentImage();
        } else {
            final float aspect = width / height;

            int imageIndex = currentIndex;
            float minimumDiff = aspectDiff(imageIndex, aspect);
            for (int i = 0; i < mImages.size(); i++) {
                float diff = aspectDiff(i, aspect);
                if (diff < minimumDiff) {
                    minimumDiff = diff;
                    imageIndex = i;
                }
            }

            currentIndex = imageIndex;
            image = getCurrentImage();
        }

        return image;
    }

    private float aspectDiff(int index, float aspect) {
        Image img = mImages.get(index);
        // Images with zero height score Float.MAX_VALUE, so any measurable image beats them; if
        // all images have zero height, the current index stays.
        if (img.getHeight() == 0) {
            return Float.MAX_VALUE;
        } else {
            return Math.abs(aspect - (img.getWidth() / img.getHeight()));
        }
    }
}
