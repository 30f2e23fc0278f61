/*
 * Single-movie banner for a watch-now section, using the item_user_ftu_movie layout and taking the
 * movie and trial days from the section.
 */
package com.talnemex.tv5.lebara.adapters;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.data.FtuWatchNowSection;

public class FtuMovieSectionAdapter extends FtuSingleMovieAdapter
{
    public FtuMovieSectionAdapter(FtuWatchNowSection item)
    {
        super(item.getItem(), R.layout.item_user_ftu_movie, item.getTrialDays());
    }
}
