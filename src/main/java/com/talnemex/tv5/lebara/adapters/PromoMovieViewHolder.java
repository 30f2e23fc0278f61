/*
 * Movie holder that passes the fixed keys "promo" and "poster" to MovieViewHolder.
 */
package com.talnemex.tv5.lebara.adapters;

import android.view.View;

final class PromoMovieViewHolder extends MovieViewHolder {

    public PromoMovieViewHolder(View itemView) {
        super(itemView, "promo", "poster");
    }
}
