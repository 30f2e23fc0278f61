/*
 * Free-trial banner for the verify-email state, built from a watch-now section's movie and trial
 * days with the verify-email layout.
 */
package com.talnemex.tv5.lebara.adapters;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.data.FtuWatchNowSection;

public class FtuVerifyEmailSectionAdapter extends FtuSingleMovieAdapter
{
    public FtuVerifyEmailSectionAdapter(FtuWatchNowSection item)
    {
        super(item.getItem(), R.layout.item_user_ftu_verify_email, item.getTrialDays());
    }
}
