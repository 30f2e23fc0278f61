/*
 * Variant of the EULA screen that titles itself with the privacy policy string and runs its
 * content load under its own loader id.
 */
package com.talnemex.tv5.lebara.fragments;

import android.os.Bundle;

import com.lebara.lebaraplay.R;

public class PrivacyPolicyFragment extends EulaFragment {
  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    title = getString(R.string.privacy_policy);
  }

  @Override
  protected int getLoaderId() {
    return 60;
  }


}
