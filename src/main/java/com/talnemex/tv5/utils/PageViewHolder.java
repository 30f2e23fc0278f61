/*
 * RecyclerView view holder that only wraps the given item view, with no extra fields or binding.
 */
package com.talnemex.tv5.utils;

import android.support.v7.widget.RecyclerView;
import android.view.View;

public class PageViewHolder extends RecyclerView.ViewHolder {

    public PageViewHolder(View itemView) {
        super(itemView);
    }
}
