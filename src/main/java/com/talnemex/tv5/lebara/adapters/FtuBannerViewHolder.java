/*
 * Binds a single free-trial movie banner whose layout variants may or may not contain register,
 * watch-now and verify-email buttons. Each button that is present shares one click handler with
 * the poster container. The handler routes by view id: register starts the registration flow,
 * verify email opens email validation, and anything else opens the movie page.
 */
package com.talnemex.tv5.lebara.adapters;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.app.TvApplication;
import com.talnemex.tv5.lebara.data.Movie;
import com.talnemex.tv5.lebara.pages.PageNames;
import com.talnemex.tv5.view.ImageViewTv5;

final class FtuBannerViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener
{
    /**
     * May be null because not every banner layout has this view; bind checks for that before using
     * it.
     */
    private final TextView daysToWatchView;
    private final ImageViewTv5 posterView;
    private final ImageViewTv5 blurredBackground;
    private Movie movie;

    public FtuBannerViewHolder(View itemView)
    {
        super(itemView);
        blurredBackground = (ImageViewTv5) itemView.findViewById(R.id.blurred_background);
        posterView = (ImageViewTv5) itemView.findViewById(R.id.poster);
        daysToWatchView = (TextView) itemView.findViewById(R.id.days_to_watch);
        final View registerBtn = itemView.findViewById(R.id.register);
        if (registerBtn != null)
        {
            registerBtn.setOnClickListener(this);
        }
        final View watchNowBtn = itemView.findViewById(R.id.watch_now);
        if (watchNowBtn != null)
        {
            watchNowBtn.setOnClickListener(this);
        }
        final View verifyEmailBtn = itemView.findViewById(R.id.verify_email);
        if (verifyEmailBtn != null)
        {
            verifyEmailBtn.setOnClickListener(this);
        }
        // Looked up without a null check, so every layout used with this holder must contain
        // poster_container.
        itemView.findViewById(R.id.poster_container).setOnClickListener(this);
    }

    public void bind(Movie item, int trialDays)
    {
        movie = item;
        posterView.setImageEntity(movie.getImage("poster"));
        blurredBackground.setImageEntity(movie.getImage("ftu", "poster"));
        if (daysToWatchView != null)
        {
            // Shows the same fixed string resource whatever the bound movie is.
            daysToWatchView.setText(daysToWatchView.getContext().getString(R.string.over_150_tv_and_3000_movies));
        }
    }

    @Override
    public void onClick(View v)
    {
        // watch_now and poster_container have no branch of their own and fall through to the movie
        // page.
        if(v.getId() == R.id.register)
        {
            final Intent intent = new Intent(PageNames.startRegistrationFlowPage);
            // The banner's movie goes with the registration request under the "ftu" extra.
            intent.putExtra("ftu", movie);
            TvApplication.showHudNow().sendIntent(intent);
        }
        else if(v.getId() == R.id.verify_email)
        {
            TvApplication.showHudNow().sendIntent(new Intent(PageNames.validateEmailPage));
        }
        else
        {
            final Intent intent = new Intent(PageNames.moviePage);
            intent.putExtra("item", movie);
            TvApplication.showHudNow().sendIntent(intent);
        }
    }
}
