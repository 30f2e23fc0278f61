/*
 * Movie row that fills a poster, a name, an optional genre and price, and a rating, and opens the
 * movie page on click. The constructor calls the overridable bindViews and setClickListener, so
 * subclasses can find more views or change click handling. Those overrides run before the subclass
 * constructor body, so they must not depend on subclass fields set there. bind stores the movie,
 * which onClick later sends as the intent extra "item".
 */
package com.talnemex.tv5.lebara.adapters;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RatingBar;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.data.Movie;
import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.view.ImageViewTv5;

public class MovieViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {

    private final String[] imageSizes;
    private ImageViewTv5 poster;
    private TextView name;
    private TextView genre;
    private TextView price;
    private RatingBar rating;

    protected Movie movie;

    public MovieViewHolder(View itemView, String... imageSizes) {
        super(itemView);

        this.imageSizes = imageSizes;
        bindViews(itemView);
        setClickListener();
    }

    protected void bindViews(View itemView) {
        this.poster = (ImageViewTv5) itemView.findViewById(R.id.poster);
        this.name = (TextView) itemView.findViewById(R.id.name);
        this.genre = (TextView) itemView.findViewById(R.id.genre);
        this.price = (TextView) itemView.findViewById(R.id.price);
        this.rating = (RatingBar) itemView.findViewById(R.id.rating);
    }

    protected void setClickListener() {
        itemView.setOnClickListener(this);
    }

    public void bind(Movie movie) {
        this.movie = movie;
        this.poster.setImageEntity(movie.getImage(imageSizes));
        this.name.setText(movie.getName());
        // The genre and price views are optional in the layout, because findViewById returns null
        // when the id is absent.
        if (genre != null) {
            this.genre.setText(movie.createGenresString());
        }
        // A missing rating shows as zero stars.
        if (movie.getRating() != null) {
            this.rating.setRating(movie.getRating().getRate());
        } else {
            this.rating.setRating(0);
        }

        if (price != null) {
            // Precedence: a free movie shows the free label first. Otherwise a rentable movie with
            // a price shows the formatted price. Any other movie, including a rentable one without
            // a price, hides the label.
            if (movie.isFree()) {
                price.setVisibility(View.VISIBLE);
                price.setText(R.string.free);
            } else if (movie.isRentable() && movie.getPrice() != null) {
                price.setVisibility(View.VISIBLE);
                price.setText(movie.getPrice().format(price.getContext()));
            } else {
                price.setVisibility(View.GONE);
            }
        }
    }

    @Override
    public void onClick(View v) {
        // Relies on bind having run, so that movie holds this row's item.
        Intent intent = new Intent(PageNames.moviePage);
        intent.putExtra("item", movie);
        // showHudNow is called first, and its result supplies the messenger that sends the intent.
        TvApplication.showHudNow().getMessenger().send(intent);
    }
}
