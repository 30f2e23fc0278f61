/*
 * Purchase row for a bought movie. It adds the poster and genres to the common purchase fields,
 * titles the row with the movie name, and opens the movie page on tap.
 */
package com.talnemex.tv5.lebara.adapters;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.lebara.data.Purchase;
import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.tv5.view.ImageViewTv5;

final class PurchaseMovieViewHolder extends PurchaseViewHolder implements View.OnClickListener {

    public final ImageViewTv5 poster;
    public final TextView genre;

    public PurchaseMovieViewHolder(View view) {
        super(view);
        poster = (ImageViewTv5) view.findViewById(R.id.poster);
        genre = (TextView) view.findViewById(R.id.genre);
        view.setOnClickListener(this);
    }


    @Override
    public void bind(Purchase purchase) {
        super.bind(purchase);
        // The adapter gives this holder only purchases whose movie is non-null.
        poster.setImageEntity(purchase.getMovie().getImage("poster"));
        genre.setText(purchase.getMovie().createGenresString());
    }

    @Override
    protected String getTitle(Purchase purchase) {
        return purchase.getMovie().getName();
    }

    @Override
    public void onClick(View view) {
        // Sends the movie under the "item" extra to the movie page through the application
        // messenger.
        if (purchase.getMovie() != null) {
            Intent intent = new Intent(PageNames.moviePage);
            intent.putExtra("item", purchase.getMovie());
            TvApplication.showHudNow().getMessenger().send(intent);
        }
    }
}
