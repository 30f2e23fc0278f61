/*
 * After a user request completes, takes the parcelled "user" from the response data and passes its
 * id to the Localytics tracker as the customer id. A missing bundle or user leaves the tracker
 * untouched.
 */
package com.talnemex.tv5.lebara.analytics;

import android.content.Context;
import android.os.Bundle;

import com.talnemex.tv5.loader.ResponseHandler;
import com.talnemex.tv5.lebara.data.User;

public class UserResultListener implements ResponseHandler {
    @Override
    public void onResponse(Context context, int resultCode, Bundle data, Bundle param, Bundle result) {
        if (data != null) {
            User user = (User) data.getParcelable("user");
            if (user != null) {
                String userId = user.getId();
                LocalyticsTracker.getInstance().setCustomerId(userId);
            }
        }
    }
}
