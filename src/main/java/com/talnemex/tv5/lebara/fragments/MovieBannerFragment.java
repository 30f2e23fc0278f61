/*
 * Shows one movie as a clickable banner. newInstance stores the movie in the arguments, onCreate
 * reads it back, onViewCreated finds the child views and binds them, and a click opens the movie
 * page. The genre, price and price tag views are each null-checked, so the layout can leave them
 * out. The poster, name and rating views are used without checks.
 */
package com.talnemex.tv5.lebara.fragments;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.baselib.fragment.IdleRequestFragment;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.lebara.data.Movie;
import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.tv5.view.ImageViewTv5;

public class MovieBannerFragment extends IdleRequestFragment implements View.OnClickListener {

    /**
     * Set only from the "movie" argument; it stays null when the fragment is created without
     * newInstance, and bindMovie then does nothing.
     */
    private Movie movie;

    private ImageViewTv5 poster;
    private TextView nameView;
    private TextView genreView;
    private TextView priceView;
    private RatingBar ratingBar;
    private TextView priceTagView;

    public static MovieBannerFragment newInstance(Movie movie) {
        final Bundle args = new Bundle();
        args.putParcelable("movie", movie);

        final MovieBannerFragment f = new MovieBannerFragment();
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final Bundle args = getArguments();
        if (args != null) {
            movie = args.getParcelable("movie");
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.item_video_banner, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        poster = (ImageViewTv5) view.findViewById(R.id.poster);
        nameView = (TextView) view.findViewById(R.id.name);
        genreView = (TextView) view.findViewById(R.id.genre);
        priceView = (TextView) view.findViewById(R.id.price);
        ratingBar = (RatingBar) view.findViewById(R.id.rating);
        priceTagView = (TextView) view.findViewById(R.id.price_tag);
        view.setOnClickListener(this);
        bindMovie();
    }

    /**
     * Fills the views from the movie. The price text shows the free label for free movies, shows
     * the formatted price for rentable movies that have a price, and is hidden otherwise. The
     * price tag shows only that rentable price, so a free movie hides it. The rating bar is left
     * as it is when the movie has no rating.
     */
    public void bindMovie() {
        if (movie != null) {
            poster.setImageEntity(movie.getImage("promo", "poster"));
            nameView.setText(movie.getName());
            if (genreView != null) {
                genreView.setText(movie.createGenresString());
            }
            if (movie.getRating() != null) {
                ratingBar.setRating(movie.getRating().getRate());
            }
            if (priceView != null) {
                if (movie.isFree()) {
                    priceView.setVisibility(View.VISIBLE);
                    priceView.setText(R.string.free);
                } else if (movie.isRentable() && movie.getPrice() != null) {
                    priceView.setVisibility(View.VISIBLE);
                    priceView.setText(movie.getPrice().format(priceView.getContext()));
                } else {
                    priceView.setVisibility(View.GONE);
                }
            }
            if (priceTagView != null) {
                if (movie.isRentable() && movie.getPrice() != null) {
                    priceTagView.setVisibility(View.VISIBLE);
                    priceTagView.setText(movie.getPrice().format(priceTagView.getContext()));
                } else {
                    priceTagView.setVisibility(View.GONE);
                }
            }
        }
    }

    @Override
    public void onClick(View v) {
        final Intent intent = new Intent(PageNames.moviePage);
        intent.putExtra("item", movie);
        // Sends the intent through the messenger returned by showHudNow rather than through a
        // fragment; the "item" extra is null if the fragment had no movie argument.
        TvApplication.showHudNow().getMessenger().send(intent);
    }
}
