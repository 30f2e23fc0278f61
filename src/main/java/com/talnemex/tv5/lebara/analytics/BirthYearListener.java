/*
 * Sets the "Birth Year" profile attribute from the year of the profile's birth date in a response,
 * read through a Calendar in the default time zone, and deletes the attribute when the profile or
 * its birth date is missing.
 */
package com.talnemex.tv5.lebara.analytics;

import android.content.Context;
import android.os.Bundle;

import com.talnemex.tv5.lebara.data.Profile;
import com.talnemex.tv5.loader.ResponseHandler;

import java.util.Calendar;

public final class BirthYearListener implements ResponseHandler {
    @Override
    public void onResponse(Context context, int requestId, Bundle resultData, Bundle resultState, Bundle requestData) {
        final Profile profile = resultData.getParcelable("item");
        if (profile != null && profile.getBirthDate() != null) {
            final Calendar calendar = Calendar.getInstance();
            calendar.setTime(profile.getBirthDate());
            LocalyticsTracker.getInstance().setIntAttribute("Birth Year", calendar.get(Calendar.YEAR));
        } else {
            LocalyticsTracker.getInstance().deleteAttribute("Birth Year");
        }
    }
}
