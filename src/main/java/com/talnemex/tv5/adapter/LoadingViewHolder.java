/*
 * Holder for the loading row, which binding never touches beyond inflation.
 */
package com.talnemex.tv5.adapter;

import android.support.v7.widget.RecyclerView;
import android.view.View;

final class LoadingViewHolder extends RecyclerView.ViewHolder {
    public LoadingViewHolder(View itemView) {
        super(itemView);
    }
}
