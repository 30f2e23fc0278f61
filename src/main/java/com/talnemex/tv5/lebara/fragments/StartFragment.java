/*
 * Entry screen of the login flow with sign-in, sign-up and skip buttons. It resolves its
 * LoginActivity host on attach and wires all three buttons to itself once the view exists. Each
 * click is routed by view id: skip hands control back to the host, while the other two send page
 * intents for sign-in or the registration flow.
 */
package com.talnemex.tv5.lebara.fragments;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lebara.lebaraplay.R;
import com.talnemex.tv5.lebara.activities.LoginActivity;
import com.talnemex.tv5.lebara.pages.PageNames;

public class StartFragment extends LightFontFragment implements View.OnClickListener {
    private LoginActivity activity;

    @Override
    public void onAttach( Activity activity) {
        super.onAttach(activity);
        // Stored for the skip button, which calls the host directly instead of sending an intent.
        this.activity = findHost(LoginActivity.class);
        this.title = getString(R.string.app_name);
    }

    @Override
    public View onCreateView( LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_start, container, false);
    }

    @Override
    public void onViewCreated( View view,  Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        view.findViewById(R.id.start_sign_in).setOnClickListener(this);
        view.findViewById(R.id.start_sign_up).setOnClickListener(this);
        view.findViewById(R.id.skip).setOnClickListener(this);
    }

    @Override
    public void onClick( View v) {
        // Clicks from any other view match no branch and do nothing.
        if (v.getId() == R.id.skip) {
            this.activity.proceedFromStart();
        } else if (v.getId() == R.id.start_sign_in) {
            sendIntent(new Intent(PageNames.signInPage));
        } else if (v.getId() == R.id.start_sign_up) {
            sendIntent(new Intent(PageNames.startRegistrationFlowPage));
        }
    }
}
