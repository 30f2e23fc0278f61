/*
 * Entry point for deep links. The URI of a VIEW intent is handed to the router, and the activity
 * finishes within onCreate whatever the action is.
 */
package com.talnemex.deeplink;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;

public class DeeplinkStartActivity extends AppCompatActivity {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (TextUtils.equals(getIntent().getAction(), Intent.ACTION_VIEW)) {
            final Uri data = getIntent().getData();
            DeeplinkRouter.getInstance().route(data);
        }
        finish();
    }
}
