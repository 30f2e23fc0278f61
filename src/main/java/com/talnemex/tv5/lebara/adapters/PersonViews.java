/*
 * Plain holder for the icon and name views of one person grid cell.
 */
package com.talnemex.tv5.lebara.adapters;

import android.widget.TextView;

import com.talnemex.tv5.view.ImageViewTv5;

final class PersonViews {
    ImageViewTv5 iconView;
    TextView nameView;
}
