/*
 * Movie row with an extra price tag. The tag shows a check mark when the movie's id is in the
 * shared rented set, and the formatted price for other rentable movies. The tag view is found in
 * the bindViews override, which the base constructor calls, so it is ready before bind.
 */
package com.talnemex.tv5.lebara.adapters;

import android.view.View;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.data.Movie;

import java.util.HashSet;

public class RentableMovieViewHolder extends MovieViewHolder {

    /**
     * The set is stored as passed, so ids the adapter adds show on the next bind.
     */
    private final HashSet<String> rentedCodes;
    /**
     * Not final because bindViews assigns it during the base constructor. It has no initializer,
     * which would otherwise reset it after that call. It is null when the layout lacks price_tag.
     */
    private TextView priceTag;

    public RentableMovieViewHolder(View itemView, HashSet<String> rentedCodes, String... imageSizes) {
        super(itemView, imageSizes);

        this.rentedCodes = rentedCodes;
    }

    @Override
    protected void bindViews(View itemView) {
        super.bindViews(itemView);

        this.priceTag = (TextView) itemView.findViewById(R.id.price_tag);
    }

    @Override
    public void bind(Movie movie) {
        super.bind(movie);

        if (priceTag != null) {
            // Movies that are not rentable hide the tag.
            if (movie.isRentable()) {
                priceTag.setVisibility(View.VISIBLE);
                // A rented id takes precedence over showing the price.
                if (rentedCodes.contains(movie.getId())) {
                    priceTag.setText(R.string.check_mark);
                } else {
                    priceTag.setText(movie.getPrice().format(priceTag.getContext()));
                }
            } else {
                priceTag.setVisibility(View.GONE);
            }
        }
    }
}
